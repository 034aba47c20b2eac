/*
 * Holds a numeric user id, the sid string, a device number and the is_create flag, mapped from
 * snake_case JSON keys. The parcel layout is a long, a string, an int, and a final int that stands
 * in for the boolean. The creator reads the fields back in the same order. Only sid is
 * null-checked at construction. equals and hashCode cover all four fields.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LoginResp implements Parcelable {
    public static final Creator<LoginResp> CREATOR = new LoginRespCreator();

    @SerializedName("user_id")
    public final long userId;
    @SerializedName("sid")
    public final String sid;
    @SerializedName("device_no")
    public final int deviceNo;
    @SerializedName("is_create")
    public final boolean isCreate;

    public static final class LoginRespCreator implements Creator<LoginResp> {
        @Override
        public LoginResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The boolean comes back from an int: writeToParcel stores 1 or 0, and any non-zero
            // value reads as true.
            return new LoginResp(in.readLong(), in.readString(), in.readInt(), in.readInt() != 0);
        }

        @Override
        public LoginResp[] newArray(int size) {
            return new LoginResp[size];
        }

    }

    @Override
    public String toString() {
        return "LoginResp(userId=" + this.userId + ", sid=" + this.sid + ", deviceNo=" + this.deviceNo + ", isCreate=" + this.isCreate + ")";
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int by XORing its high and low halves; for
        // userId 5 that is 5. With sid hash s, deviceNo 2 and isCreate true, the result is ((155 +
        // s) * 31 + 2) * 31 + 1.
        int result = Long.hashCode(this.userId) * 31;
        String sidValue = this.sid;
        result = ((result + (sidValue != null ? sidValue.hashCode() : 0)) * 31 + this.deviceNo) * 31;
        boolean created = this.isCreate;

        return result + (created ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LoginResp) {
                LoginResp loginResp = (LoginResp) other;
                if (userId == loginResp.userId && Intrinsics.areEqual(this.sid, loginResp.sid) && this.deviceNo == loginResp.deviceNo && this.isCreate == loginResp.isCreate) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public LoginResp(long userId, String sid, int deviceNo, boolean isCreate) {
        Intrinsics.checkNotNullParameter(sid, "sid");
        this.userId = userId;
        this.sid = sid;
        this.deviceNo = deviceNo;
        this.isCreate = isCreate;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.userId);
        parcel.writeString(this.sid);
        parcel.writeInt(this.deviceNo);
        parcel.writeInt(this.isCreate ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}

/*
 * Holds the result of a quick registration as returned in JSON: a password, a numeric user id and
 * an sid string. It parcels the three fields as string, long, string, and the nested creator reads
 * them in that same order. equals, hashCode and toString cover all three fields, so toString
 * prints the password value as it is.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class QuickRegisterResp implements Parcelable {

    @SerializedName("password")
    public final String password;

    /**
     * A primitive long, so it is never null; it is compared with == in equals and hashed with
     * Long.hashCode.
     */
    @SerializedName("user_id")
    public final long userId;

    @SerializedName("sid")
    public final String sid;

    public QuickRegisterResp(String password, long userId, String sid) {
        this.password = password;
        this.userId = userId;
        this.sid = sid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.password);
        parcel.writeLong(this.userId);
        parcel.writeString(this.sid);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof QuickRegisterResp) && Intrinsics.areEqual(this.password, ((QuickRegisterResp) obj).password) && this.userId == ((QuickRegisterResp) obj).userId && Intrinsics.areEqual(this.sid, ((QuickRegisterResp) obj).sid);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String password = this.password;
        // Example: password null, userId 5 and sid null give (0*31 + 5)*31 + 0 = 155, since
        // Long.hashCode(5) is 5.
        int result = ((((password != null ? password.hashCode() : 0) * 31) + Long.hashCode(this.userId)) * 31);
        String sid = this.sid;
        return result + (sid != null ? sid.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("QuickRegisterResp(password=");
        builder.append(this.password);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", sid=");
        builder.append(this.sid);
        builder.append(")");
        return builder.toString();
    }

    public static final class QuickGuestresponseCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, giving string, long, string, the same order
            // writeToParcel uses.
            return new QuickRegisterResp(in.readString(), in.readLong(), in.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new QuickRegisterResp[size];
        }
    }

    public static final Parcelable.Creator<QuickRegisterResp> CREATOR = new QuickGuestresponseCreator();
}

/*
 * Holds the reply to a device registration: a user id, an auth code, a country code and an
 * is_create flag, each bound to its JSON key for Gson. writeToParcel lays them out as long,
 * string, string, int, and the nested creator rebuilds the object from the same sequence. equals,
 * hashCode and toString cover all four fields, with null-safe handling of the two strings.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterDeviceResp implements Parcelable {

    @SerializedName("user_id")
    public final long userId;

    @SerializedName("auth_code")
    public final String authCode;

    @SerializedName("country_code")
    public final String countryCode;

    /**
     * In the parcel this becomes 1 or 0, and any non-zero int reads back as true.
     */
    @SerializedName("is_create")
    public final boolean isCreate;

    public RegisterDeviceResp(long userId, String authCode, String countryCode, boolean isCreate) {
        this.userId = userId;
        this.authCode = authCode;
        this.countryCode = countryCode;
        this.isCreate = isCreate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.userId);
        parcel.writeString(this.authCode);
        parcel.writeString(this.countryCode);
        // Written last and read last; moving it would shift the creator's reads.
        parcel.writeInt(this.isCreate ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RegisterDeviceResp) && this.userId == ((RegisterDeviceResp) obj).userId && Intrinsics.areEqual(this.authCode, ((RegisterDeviceResp) obj).authCode) && Intrinsics.areEqual(this.countryCode, ((RegisterDeviceResp) obj).countryCode) && this.isCreate == ((RegisterDeviceResp) obj).isCreate;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String authCode = this.authCode;
        // Example: userId 0, both strings null and isCreate true give ((0*31+0)*31+0)*31+1 = 1.
        int hashCode = ((Long.hashCode(this.userId) * 31) + (authCode != null ? authCode.hashCode() : 0)) * 31;
        String countryCode = this.countryCode;
        int hashCode2 = (hashCode + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
        return hashCode2 + (this.isCreate ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RegisterDeviceResp(userId=");
        builder.append(this.userId);
        builder.append(", authCode=");
        builder.append(this.authCode);
        builder.append(", countryCode=");
        builder.append(this.countryCode);
        builder.append(", isCreate=");
        builder.append(this.isCreate);
        builder.append(")");
        return builder.toString();
    }

    public static final class RegisterDeviceResponseCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Left-to-right evaluation gives long, string, string, int, matching writeToParcel.
            return new RegisterDeviceResp(in.readLong(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return new RegisterDeviceResp[size];
        }
    }

    public static final Parcelable.Creator<RegisterDeviceResp> CREATOR = new RegisterDeviceResponseCreator();
}

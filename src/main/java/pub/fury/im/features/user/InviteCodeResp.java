/*
 * Carries a single invite code string from the "code" JSON key and parcels it as one string.
 * createFromParcel rebuilds the object from that one read. equals and hashCode both use only the
 * code, so two responses with the same code behave as the same key in sets and maps.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class InviteCodeResp implements Parcelable {
    public static final Creator<InviteCodeResp> CREATOR = new InviteCodeRespCreator();
    @SerializedName("code")
    public final String code;

    public static final class InviteCodeRespCreator implements Creator<InviteCodeResp> {
        @Override
        public InviteCodeResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A parcel holding a null string makes the constructor's check throw, because code is
            // required to be non-null.
            return new InviteCodeResp(in.readString());
        }

        @Override
        public InviteCodeResp[] newArray(int size) {
            return new InviteCodeResp[size];
        }

    }

    @Override
    public String toString() {
        return "InviteCodeResp(code=" + this.code + ")";
    }

    @Override
    public int hashCode() {
        String codeValue = this.code;
        // Returns the code's String hash, or 0 when the field is null.
        return codeValue != null ? codeValue.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InviteCodeResp) {
                InviteCodeResp inviteCodeResp = (InviteCodeResp) other;
                if (Intrinsics.areEqual(this.code, inviteCodeResp.code)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public InviteCodeResp(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.code);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}

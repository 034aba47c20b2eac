/*
 * Holds a single account string taken from the JSON key account, and moves it between components
 * as a Parcelable whose only content is that string. equals and hashCode are null-safe, so two
 * instances with null accounts compare equal and both hash to 0.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MpurseAccountResp implements Parcelable {
    public static final Parcelable.Creator<MpurseAccountResp> CREATOR = new MpurseAccountRespCreator();

    @SerializedName("account")
    public final String account;

    public MpurseAccountResp() {
        this(null);
    }

    public MpurseAccountResp(String str) {
        this.account = str;
    }

    public static final class MpurseAccountRespCreator implements Parcelable.Creator<MpurseAccountResp> {

        @Override
        public MpurseAccountResp createFromParcel(Parcel parcel) {
            // Reads the one string writeToParcel wrote; an account written as null comes back as
            // null.
            return new MpurseAccountResp(parcel.readString());
        }

        @Override
        public MpurseAccountResp[] newArray(int i) {
            return new MpurseAccountResp[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MpurseAccountResp(account=");
        builder.append(this.account);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String str = this.account;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MpurseAccountResp) {
                MpurseAccountResp mpurseAccountResp = (MpurseAccountResp) obj;
                // A null account equals only another null account; otherwise String equality
                // decides.
                if (Intrinsics.areEqual(this.account, mpurseAccountResp.account)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds nothing but this string, so any added field must be written here and
        // read in createFromParcel in the same order.
        parcel.writeString(this.account);
    }
}

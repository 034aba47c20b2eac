/*
 * Wraps a single url string read from the JSON key url and lets it cross component boundaries as a
 * Parcelable that holds only that one string. The no-argument constructor leaves url null.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DokypayResp implements Parcelable {
    public static final Parcelable.Creator<DokypayResp> CREATOR = new DokypayRespCreator();

    @SerializedName("url")
    public final String url;

    public DokypayResp() {
        this(null);
    }

    public DokypayResp(String url) {
        this.url = url;
    }

    public static final class DokypayRespCreator implements Parcelable.Creator<DokypayResp> {

        @Override
        public DokypayResp createFromParcel(Parcel in) {
            // readString returns null when null was written, so a missing url survives the round
            // trip.
            return new DokypayResp(in.readString());
        }

        @Override
        public DokypayResp[] newArray(int i) {
            return new DokypayResp[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DokypayResp(url=");
        builder.append(this.url);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String url = this.url;
        // A null url hashes to 0, which agrees with equals treating two null urls as equal.
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DokypayResp) {
                DokypayResp dokypayResp = (DokypayResp) obj;
                // Intrinsics.areEqual is null-safe: two null urls are equal, and a null url never
                // equals a non-null one.
                if (Intrinsics.areEqual(this.url, dokypayResp.url)) {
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
        // This is the only thing written, so any new field must be added here and in
        // createFromParcel in the same position.
        parcel.writeString(this.url);
    }
}

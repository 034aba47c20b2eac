/*
 * Holds one credit log entry that Gson maps from the keys "id", "time", "score", "method" and
 * "type", and moves it through Android parcels. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order: id, time, score, method, type. equals and hashCode cover all five
 * fields, so two entries are equal only when every value matches.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import shared.helper.text.format.TextFormatter;

public final class CreditLogInfo implements Parcelable {
    @SerializedName("time")
    public final String time;
    @SerializedName("id")
    public final long logId;
    @SerializedName("method")
    public final int method;
    @SerializedName("score")
    public final int score;
    @SerializedName("type")
    public final String type;

    /**
     * Parameters run id, time, score, method, type, which differs from the field declaration
     * order; the creator passes its reads in this order. time and type throw when null, so a
     * parcel that yields a null string for either fails here.
     */
    public CreditLogInfo(long logId, String time, int score, int method, String type) {
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(type, "type");
        this.logId = logId;
        this.time = time;
        this.score = score;
        this.method = method;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This write order is the parcel format; changing it without changing createFromParcel the
        // same way shifts every later read.
        parcel.writeLong(this.logId);
        parcel.writeString(this.time);
        parcel.writeInt(this.score);
        parcel.writeInt(this.method);
        parcel.writeString(this.type);
    }

    public static final Parcelable.Creator<CreditLogInfo> CREATOR = new Parcelable.Creator<CreditLogInfo>() {
        @Override
        public CreditLogInfo[] newArray(int size) {
            return new CreditLogInfo[size];
        }

        @Override
        public CreditLogInfo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates the arguments left to right, so the reads happen in the written
            // order, and the two ints land in score and then method.
            return new CreditLogInfo(in.readLong(), in.readString(), in.readInt(), in.readInt(), in.readString());
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CreditLogInfo) {
                CreditLogInfo creditLogInfo = (CreditLogInfo) o;
                if (this.logId == creditLogInfo.logId && Intrinsics.areEqual(this.time, creditLogInfo.time) && this.score == creditLogInfo.score && this.method == creditLogInfo.method && Intrinsics.areEqual(this.type, creditLogInfo.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds id, time, score, method and type with the multiplier 31; a null string would add
        // 0, though the constructor does not accept one.
        int result = Long.hashCode(this.logId) * 31;
        String value = this.time;
        result = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.score) * 31 + this.method;
        value = this.type;
        return result * 31 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return TextFormatter.closeWithString(TextFormatter.startBuilder("CreditLogInfo(id=").append(this.logId).append(", time=").append(this.time).append(", credit=").append(this.score).append(", method=").append(this.method).append(", type="), this.type, ")");
    }
}

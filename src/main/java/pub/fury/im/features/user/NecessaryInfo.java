/*
 * Stores a type code, a count and a required sn string under the "type", "num" and "sn" JSON keys,
 * and parcels them as an int, an int and a string. The creator reads two ints and then a string,
 * so reordering either side would swap type and num or misread the string. equals and hashCode
 * include all three fields.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NecessaryInfo implements Parcelable {
    public static final Creator<NecessaryInfo> CREATOR = new NecessaryInfoCreator();

    @SerializedName("type")
    public final int type;
    @SerializedName("num")
    public final int num;
    @SerializedName("sn")
    public final String sn;

    public static final class NecessaryInfoCreator implements Creator<NecessaryInfo> {
        @Override
        public  NecessaryInfo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the first readInt fills type and the
            // second fills num, matching the write order.
            return new NecessaryInfo(in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public  NecessaryInfo[] newArray(int size) {
            return new  NecessaryInfo[size];
        }

    }


    @Override
    public String toString() {
        return "NecessaryInfo(type=" + this.type + ", num=" + this.num + ", sn=" + this.sn + ")";
    }

    @Override
    public int hashCode() {
        // For type 2 and num 3 this is (2 * 31 + 3) * 31 = 2015, and the sn hash is then added.
        int result = (this.type * 31 + this.num) * 31;
        String snValue = this.sn;
        return result + (snValue != null ? snValue.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NecessaryInfo) {
                NecessaryInfo necessaryInfo = (NecessaryInfo) other;
                if (this.type == necessaryInfo.type && this.num == necessaryInfo.num && Intrinsics.areEqual(this.sn, necessaryInfo.sn)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public NecessaryInfo(int type, int num, String sn) {
        // sn must be non-null, while both ints accept any value, negatives included.
        Intrinsics.checkNotNullParameter(sn, "sn");
        this.type = type;
        this.num = num;
        this.sn = sn;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.type);
        parcel.writeInt(this.num);
        parcel.writeString(this.sn);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}

/*
 * Carries a success flag and an optional repeat flag from JSON; repeat is a boxed Boolean so it
 * can be absent. In the parcel, success is one int. repeat is either a single 0 when null, or a 1
 * followed by 0 or 1 for its value. createFromParcel mirrors this by reading the second int only
 * after a non-zero marker.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePayResp implements Parcelable {
    public static final Parcelable.Creator<GooglePayResp> CREATOR = new GooglePayRespCreator();

    @SerializedName("success")
    public final boolean success;

    @SerializedName("repeat")
    public final Boolean repeat;

    public GooglePayResp() {
        this(false, null);
    }

    public GooglePayResp(boolean success, Boolean repeat) {
        this.success = success;
        this.repeat = repeat;
    }

    public static final class GooglePayRespCreator implements Parcelable.Creator<GooglePayResp> {

        @Override
        public GooglePayResp createFromParcel(Parcel in) {
            // Booleans travel as ints, so any non-zero value reads as true.
            boolean flag = in.readInt() != 0;
            Boolean repeat = null;
            // A leading 1 marks a present value, 0 a null one
            if (in.readInt() != 0)
                repeat = Boolean.valueOf(in.readInt() != 0);
            return new GooglePayResp(flag, repeat);
        }

        @Override
        public GooglePayResp[] newArray(int i) {
            return new GooglePayResp[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GooglePayResp(success=");
        builder.append(this.success);
        builder.append(", repeat=");
        builder.append(this.repeat);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        int i = this.success ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        // success contributes 1 or 0 weighted by 31, then the repeat hash is added, with null
        // adding 0; success true and repeat null give 31.
        int i2 = i * 31;
        Boolean bool = this.repeat;
        return i2 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GooglePayResp) {
                GooglePayResp googlePayResp = (GooglePayResp) obj;
                if (this.success == googlePayResp.success
                        && Intrinsics.areEqual(this.repeat, googlePayResp.repeat)) {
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
        parcel.writeInt(this.success ? 1 : 0);
        Boolean repeat = this.repeat;
        int value;
        // Trace: repeat true writes 1 then 1, repeat false writes 1 then 0, and null writes just
        // 0, which the reader treats as the absence marker and stops.
        if (repeat != null) {
            parcel.writeInt(1);
            value = repeat.booleanValue() ? 1 : 0;
        } else {
            value = 0;
        }
        parcel.writeInt(value);
    }
}

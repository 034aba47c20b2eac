/*
 * Represents one permission entry with an sn string, an allow flag and a coin value, read from the
 * JSON keys sn, allow and coin. It is written to a Parcel as a string followed by two ints, the
 * first holding allow as 1 or 0. BuyPermissionResp embeds these fields directly for each map
 * value, and the creator reads them back in the same order.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionInfo implements Parcelable {
    public static final Parcelable.Creator<PermissionInfo> CREATOR = new PermissionInfoCreator();

    @SerializedName("sn")
    public final String sn;

    @SerializedName("allow")
    public final boolean allow;

    @SerializedName("coin")
    public final int coin;

    public PermissionInfo(String sn, boolean allow, int coin) {
        this.sn = sn;
        this.allow = allow;
        this.coin = coin;
    }

    public static final class PermissionInfoCreator implements Parcelable.Creator<PermissionInfo> {

        @Override
        public PermissionInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the string, the allow int and the coin int
            // are consumed in write order; any non-zero allow int reads as true.
            return new PermissionInfo(in.readString(), in.readInt() != 0, in.readInt());
        }

        @Override
        public PermissionInfo[] newArray(int i) {
            return new PermissionInfo[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PermissionInfo(sn=");
        builder.append(this.sn);
        builder.append(", allow=");
        builder.append(this.allow);
        builder.append(", coin=");
        builder.append(this.coin);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String str = this.sn;
        // Builds ((sn hash) * 31 + allow bit) * 31 + coin; with sn null, allow true and coin 5 it
        // gives (0 + 1) * 31 + 5 = 36.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean allowed = this.allow;
        if (allowed) {
            allowed = true;
        }
        int i2 = (hashCode + (allowed ? 1 : 0)) * 31;
        return i2 + this.coin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PermissionInfo) {
                PermissionInfo permissionInfo = (PermissionInfo) obj;
                // sn is compared null-safely, while allow and coin must match by value.
                if (Intrinsics.areEqual(this.sn, permissionInfo.sn)
                        && this.allow == permissionInfo.allow
                        && this.coin == permissionInfo.coin) {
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
        parcel.writeString(this.sn);
        // allow is stored as an int because the reader gets it with readInt and compares it
        // against 0.
        parcel.writeInt(this.allow ? 1 : 0);
        parcel.writeInt(this.coin);
    }
}

/*
 * Holds a map from string keys to PermissionInfo entries plus a coin count. The fields are filled
 * from the JSON keys in the SerializedName annotations, and the object is passed between Android
 * components as a Parcelable. writeToParcel writes the entry count, then each key followed by its
 * PermissionInfo fields, then coin. The creator reads that same sequence back in the same order.
 * equals and hashCode use both fields.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BuyPermissionResp implements Parcelable {
    public static final Parcelable.Creator<BuyPermissionResp> CREATOR = new BuyPermissionRespCreator();

    @SerializedName("permission")
    public final Map<String, PermissionInfo> permission;

    @SerializedName("coin")
    public final int coin;

    public BuyPermissionResp(Map<String, PermissionInfo> permission, int coin) {
        this.permission = permission;
        this.coin = coin;
    }

    public static final class BuyPermissionRespCreator implements Parcelable.Creator<BuyPermissionResp> {

        @Override
        public BuyPermissionResp createFromParcel(Parcel in) {
            int size = in.readInt();
            // A LinkedHashMap keeps entries in the order they were read, which is the order the
            // writer iterated; size only sets the initial capacity, and a count of 0 yields an
            // empty map.
            Map<String, PermissionInfo> map = new LinkedHashMap<String, PermissionInfo>(size);
            for (; size != 0; --size)
                map.put(in.readString(), PermissionInfo.CREATOR.createFromParcel(in));
            // coin sits after every map entry in the parcel, so it can only be read once the loop
            // has consumed all key and value pairs.
            int coin = in.readInt();
            return new BuyPermissionResp(map, coin);
        }

        @Override
        public BuyPermissionResp[] newArray(int i) {
            return new BuyPermissionResp[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BuyPermissionResp(permission=");
        builder.append(this.permission);
        builder.append(", coin=");
        builder.append(this.coin);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        Map<String, PermissionInfo> map = this.permission;
        // A null map counts as 0, the same as an empty map; with an empty map and coin 3 the
        // result is 0 * 31 + 3 = 3.
        int i = (map != null ? map.hashCode() : 0) * 31;
        return i + this.coin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BuyPermissionResp) {
                BuyPermissionResp buyPermissionResp = (BuyPermissionResp) obj;
                // Intrinsics.areEqual compares the maps null-safely, so two null maps are equal,
                // and coin must also match.
                if (Intrinsics.areEqual(this.permission, buyPermissionResp.permission)
                        && this.coin == buyPermissionResp.coin) {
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
        Map<String, PermissionInfo> map = this.permission;
        // The count goes first because the reader needs it to know how many key and value pairs
        // follow.
        parcel.writeInt(map.size());
        for (Map.Entry<String, PermissionInfo> next : map.entrySet()) {
            parcel.writeString(next.getKey());
            // Each value writes its fields inline with flags 0, matching the
            // PermissionInfo.CREATOR call on the reading side.
            next.getValue().writeToParcel(parcel, 0);
        }
        parcel.writeInt(this.coin);
    }
}

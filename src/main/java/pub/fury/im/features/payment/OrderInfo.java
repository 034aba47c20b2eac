/*
 * Describes an order by its serial string and amount, both kept as strings from the JSON keys
 * order_sn and amount. It passes through a Parcel as two consecutive strings. The creator reads
 * them in write order, orderSN first, so changing the order on one side alone would swap the
 * values. Both fields may be null, which is what the no-argument constructor sets.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class OrderInfo implements Parcelable {
    public static final Parcelable.Creator<OrderInfo> CREATOR = new OrderInfoCreator();

    @SerializedName("order_sn")
    public final String orderSN;

    @SerializedName("amount")
    public final String amount;

    public OrderInfo() {
        this(null, null);
    }

    public OrderInfo(String orderSN, String amount) {
        this.orderSN = orderSN;
        this.amount = amount;
    }

    public static final class OrderInfoCreator implements Parcelable.Creator<OrderInfo> {

        @Override
        public OrderInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first readString fills orderSN and the
            // second fills amount.
            return new OrderInfo(in.readString(), in.readString());
        }

        @Override
        public OrderInfo[] newArray(int i) {
            return new OrderInfo[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OrderInfo(orderSN=");
        builder.append(this.orderSN);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String str = this.orderSN;
        int i = 0;
        // Combines the two as orderSN hash * 31 + amount hash, counting nulls as 0; an instance
        // with both fields null hashes to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.amount;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OrderInfo) {
                OrderInfo orderInfo = (OrderInfo) obj;
                // Both strings are compared null-safely, so two default instances are equal.
                if (Intrinsics.areEqual(this.orderSN, orderInfo.orderSN)
                        && Intrinsics.areEqual(this.amount, orderInfo.amount)) {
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
        parcel.writeString(this.orderSN);
        parcel.writeString(this.amount);
    }
}

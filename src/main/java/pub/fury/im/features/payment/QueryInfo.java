/*
 * Reports an order's serial, amount and integer status, taken from the JSON keys order_sn, amount
 * and status. It round-trips through a Parcel as two strings followed by an int. createFromParcel
 * reads them in that same sequence, so the write and read order must change together. The
 * no-argument constructor yields null strings and status 0.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class QueryInfo implements Parcelable {
    public static final Parcelable.Creator<QueryInfo> CREATOR = new QueryInfoCreator();

    @SerializedName("order_sn")
    public final String orderSN;

    @SerializedName("amount")
    public final String amount;

    @SerializedName("status")
    public final int status;

    public QueryInfo() {
        this(null, null, 0);
    }

    public QueryInfo(String orderSN, String amount, int status) {
        this.orderSN = orderSN;
        this.amount = amount;
        this.status = status;
    }

    public static final class QueryInfoCreator implements Parcelable.Creator<QueryInfo> {

        @Override
        public QueryInfo createFromParcel(Parcel in) {
            // The two readString calls fill orderSN and then amount, and the final readInt fills
            // status, mirroring writeToParcel.
            return new QueryInfo(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public QueryInfo[] newArray(int i) {
            return new QueryInfo[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("QueryInfo(orderSN=");
        builder.append(this.orderSN);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String orderSN = this.orderSN;
        int i = 0;
        int hashCode = (orderSN != null ? orderSN.hashCode() : 0) * 31;
        String amount = this.amount;
        if (amount != null) {
            i = amount.hashCode();
        }
        // Result is (orderSN hash * 31 + amount hash) * 31 + status, with nulls counted as 0; both
        // strings null and status 2 give 2.
        return (hashCode + i) * 31 + this.status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof QueryInfo) {
                QueryInfo queryInfo = (QueryInfo) obj;
                // Strings compare null-safely through Intrinsics.areEqual and status by value, and
                // every field must match for equality.
                if (Intrinsics.areEqual(this.orderSN, queryInfo.orderSN)
                        && Intrinsics.areEqual(this.amount, queryInfo.amount)
                        && this.status == queryInfo.status) {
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
        parcel.writeInt(this.status);
    }
}

/*
 * Pairs a coin amount with a UserProps value, read from the JSON keys coin and props and carried
 * between components as a Parcelable. In the parcel, the coin int is followed directly by whatever
 * UserProps writes. The creator reads them back in that order by handing the parcel to
 * UserProps.CREATOR after reading the coin.
 */
package pub.fury.im.features.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.im.features.user.UserProps;

public final class ConsumeInfo implements Parcelable {
    public static final Parcelable.Creator<ConsumeInfo> CREATOR = new ConsumeInfoCreator();

    @SerializedName("coin")
    public final int coin;

    @SerializedName("props")
    public final UserProps props;

    public ConsumeInfo(int coin, UserProps props) {
        this.coin = coin;
        this.props = props;
    }

    public static final class ConsumeInfoCreator implements Parcelable.Creator<ConsumeInfo> {

        @Override
        public ConsumeInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readInt takes the coin before
            // UserProps.CREATOR reads its part, matching writeToParcel.
            return new ConsumeInfo(in.readInt(), UserProps.CREATOR.createFromParcel(in));
        }

        @Override
        public ConsumeInfo[] newArray(int i) {
            return new ConsumeInfo[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ConsumeInfo(coin=");
        builder.append(this.coin);
        builder.append(", props=");
        builder.append(this.props);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // coin is weighted by 31 before the props hash is added; coin 2 with null props gives 2 *
        // 31 + 0 = 62.
        int i = this.coin * 31;
        UserProps userProps = this.props;
        return i + (userProps != null ? userProps.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ConsumeInfo) {
                ConsumeInfo consumeInfo = (ConsumeInfo) obj;
                // coin is compared by value and props null-safely, so both must match for
                // equality.
                if (this.coin == consumeInfo.coin && Intrinsics.areEqual(this.props, consumeInfo.props)) {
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
        parcel.writeInt(this.coin);
        // props is written inline with no marker before it, and the reader calls UserProps.CREATOR
        // unconditionally after the coin.
        this.props.writeToParcel(parcel, 0);
    }
}

/*
 * One exchange tier that pairs a credit score with a coin amount, read by Gson from "score" and
 * "coin" and parceled as two ints in that order. CreditToDiamondDetailResp writes and reads these
 * tiers one after another. Their fixed two-int layout therefore decides where that class's rule
 * string begins in the parcel.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import shared.helper.text.format.TextFormatter;

public final class DiamondLevel implements Parcelable {
    @SerializedName("score")
    public final int score;
    @SerializedName("coin")
    public final int coin;

    public DiamondLevel(int score, int coin) {
        this.score = score;
        this.coin = coin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.score);
        parcel.writeInt(this.coin);
    }

    public static final Creator<DiamondLevel> CREATOR = new Creator<DiamondLevel>() {
        @Override
        public DiamondLevel createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads score and then coin, the order writeToParcel wrote them, since Java evaluates
            // the arguments left to right.
            return new DiamondLevel(in.readInt(), in.readInt());
        }

        @Override
        public DiamondLevel[] newArray(int size) {
            return new DiamondLevel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DiamondLevel) {
                DiamondLevel level = (DiamondLevel) o;
                if (this.score == level.score && this.coin == level.coin) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: score 100 and coin 5 give 100 * 31 + 5 = 3105.
        int value = this.score;
        return value * 31 + this.coin;
    }

    @Override
    public String toString() {
        return TextFormatter.closeWithInt(TextFormatter.startBuilder("DiamondLevel(credit=").append(this.score).append(", coin="), this.coin, ")");
    }
}

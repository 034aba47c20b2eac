/*
 * Holds the data for exchanging credit for diamonds: a credit score, a rule string and a list of
 * DiamondLevel tiers, read by Gson from "score", "exchange_rule" and "exchange_info_list". Unlike
 * the list holders with a nullable list, this list must be non-null. The parcel therefore carries
 * just a count and the entries, with no null marker. Writer and creator share the order score,
 * count, entries, rule.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import shared.helper.text.format.TextFormatter;

public final class CreditToDiamondDetailResp implements Parcelable {
    @SerializedName("score")
    public final int score;
    @SerializedName("exchange_rule")
    public final String exchangeRule;
    @SerializedName("exchange_info_list")
    public final List<DiamondLevel> exchangeInfoList;

    /**
     * Both the list and the rule throw when null, and the list is stored as given.
     */
    public CreditToDiamondDetailResp(int score, List<DiamondLevel> diamondLevelList, String exchangeRule) {

        Intrinsics.checkNotNullParameter(diamondLevelList, "diamondLevelList");
        Intrinsics.checkNotNullParameter(exchangeRule, "exchangeRule");

        this.score = score;
        this.exchangeInfoList = diamondLevelList;
        this.exchangeRule = exchangeRule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.score);
        // The list goes out as its size and then each DiamondLevel through its own writeToParcel,
        // which the for loop's update clause calls after each next(). An empty list writes only a
        // 0 count.
        Iterable levels = this.exchangeInfoList;
        parcel.writeInt(((Collection) levels).size());

        DiamondLevel level;
        for (Iterator iterator = levels.iterator(); iterator.hasNext(); level.writeToParcel(parcel, 0)) {
            level = (DiamondLevel) iterator.next();
        }

        parcel.writeString(this.exchangeRule);
    }

    public static final Parcelable.Creator<CreditToDiamondDetailResp> CREATOR = new Parcelable.Creator<CreditToDiamondDetailResp>() {
        @Override
        public CreditToDiamondDetailResp[] newArray(int size) {
            return new CreditToDiamondDetailResp[size];
        }

        @Override
        public CreditToDiamondDetailResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int score = in.readInt();
            // The first int after the score is read directly as the count, since the writer puts
            // no marker before it.
            int size = in.readInt();

            ArrayList list;
            // A count of 0 yields an empty list rather than null, which the constructor requires.
            for (list = new ArrayList(size); size != 0; --size) {
                list.add(DiamondLevel.CREATOR.createFromParcel(in));
            }

            // The rule is read after all tiers, so each DiamondLevel must consume exactly the two
            // ints it wrote.
            String rule = in.readString();
            return new CreditToDiamondDetailResp(score, list, rule);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CreditToDiamondDetailResp) {
                CreditToDiamondDetailResp creditToDiamondDetailResp = (CreditToDiamondDetailResp) o;
                if (this.score == creditToDiamondDetailResp.score && Intrinsics.areEqual(this.exchangeInfoList, creditToDiamondDetailResp.exchangeInfoList) && Intrinsics.areEqual(this.exchangeRule, creditToDiamondDetailResp.exchangeRule)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: score 1 with an empty list gives (1 * 31 + 1) * 31 = 992, because an empty List
        // hashes to 1; the rule's hash is then added.
        int result = this.score * 31;
        List list = this.exchangeInfoList;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        String value = this.exchangeRule;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The score is labelled credit and the list diamondLevelList in this text.
        return TextFormatter.closeWithString(TextFormatter.startBuilder("CreditToDiamondDetailResp(credit=").append(this.score).append(", diamondLevelList=").append(this.exchangeInfoList).append(", exchangeRule="), this.exchangeRule, ")");
    }
}

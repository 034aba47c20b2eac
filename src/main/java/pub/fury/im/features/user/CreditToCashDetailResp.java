/*
 * Carries the data for turning credit into cash: an active int, the credit score, a total stock
 * amount string, a guide URL, a rule string and an optional list of CashLevel entries, all mapped
 * by Gson. The parcel layout is active, score, stock, guide URL, the list (a marker, then
 * entries), and then the rule. The writer and the creator must follow that layout step for step.
 * The list may be null, but the constructor rejects null for the three strings it checks.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shared.helper.text.format.TextFormatter;

public final class CreditToCashDetailResp implements Parcelable {
    @SerializedName("active")
    public final int active;
    @SerializedName("score")
    public final int score;
    @SerializedName("withdraw_rule")
    public final String withdrawRule;
    @SerializedName("stock_money_total")
    public final String stockMoneyTotal;
    @SerializedName("guide_url")
    public final String guideUrl;
    @SerializedName("withdraw_info_list")
    public final List<CashLevel> withdrawInfoList;

    /**
     * Parameters end with the list and then the rule, unlike the field declarations, and the
     * creator passes its values in this order. stock, guideUrl and rule throw when null, while
     * withdrawInfoList may be null.
     */
    public CreditToCashDetailResp(int active, int score, String stock, String guideUrl, List<CashLevel> withdrawInfoList, String rule) {

        Intrinsics.checkNotNullParameter(stock, "stock");
        Intrinsics.checkNotNullParameter(guideUrl, "guideUrl");
        Intrinsics.checkNotNullParameter(rule, "rule");
        this.active = active;
        this.score = score;
        this.stockMoneyTotal = stock;
        this.guideUrl = guideUrl;
        this.withdrawInfoList = withdrawInfoList;
        this.withdrawRule = rule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The two ints go first, then the two strings, matching the first four reads in
        // createFromParcel.
        parcel.writeInt(this.active);
        parcel.writeInt(this.score);
        parcel.writeString(this.stockMoneyTotal);
        parcel.writeString(this.guideUrl);
        List<CashLevel> list = this.withdrawInfoList;
        // A null list is written as a single 0 so the reader skips the entries; otherwise
        // beginList gets the marker 1 and each CashLevel writes itself with flags 0.
        if (list != null) {
            Iterator iterator = TextFormatter.beginList(parcel, 1, list);

            while (iterator.hasNext()) {
                CashLevel level = (CashLevel) iterator.next();
                level.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        // The rule goes after the list, so the reader reaches it only after consuming every
        // CashLevel entry. Moving it on one side only would make the rule and the entries read
        // from the wrong positions.
        parcel.writeString(this.withdrawRule);
    }

    public static final Parcelable.Creator<CreditToCashDetailResp> CREATOR = new Parcelable.Creator<CreditToCashDetailResp>() {
        @Override
        public CreditToCashDetailResp[] newArray(int size) {
            return new CreditToCashDetailResp[size];
        }

        @Override
        public CreditToCashDetailResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int active = in.readInt();
            int score = in.readInt();
            String stock = in.readString();
            String guide = in.readString();
            ArrayList list = null;
            // A marker of 0 leaves the list null; otherwise the next int is the entry count, and
            // CashLevel.CREATOR reads each entry in sequence.
            if (in.readInt() != 0) {
                int size = in.readInt();
                list = new ArrayList(size);
                while (size != 0) {

                    list.add(CashLevel.CREATOR.createFromParcel(in));
                    --size;
                }
            }

            // Read last, matching its position after the list in writeToParcel.
            String rule = in.readString();
            return new CreditToCashDetailResp(active, score, stock, guide, list, rule);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CreditToCashDetailResp) {
                CreditToCashDetailResp creditToCashDetailResp = (CreditToCashDetailResp) o;
                if (this.active == creditToCashDetailResp.active && this.score == creditToCashDetailResp.score && Intrinsics.areEqual(this.stockMoneyTotal, creditToCashDetailResp.stockMoneyTotal) && Intrinsics.areEqual(this.guideUrl, creditToCashDetailResp.guideUrl) && Intrinsics.areEqual(this.withdrawInfoList, creditToCashDetailResp.withdrawInfoList) && Intrinsics.areEqual(this.withdrawRule, creditToCashDetailResp.withdrawRule)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds active, score, stock, guide URL, list and rule with the multiplier 31; a null
        // string or list adds 0. Example: active 1 and score 0 give (1 * 31 + 0) * 31 = 961 before
        // the stock string's hash is added.
        int result = (this.active * 31 + this.score) * 31;
        String value = this.stockMoneyTotal;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.guideUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List list = this.withdrawInfoList;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        value = this.withdrawRule;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text labels score as credit, the stock total as stock and the list as cashLevelList,
        // so log output does not match the JSON key names.
        return TextFormatter.closeWithString(TextFormatter.startBuilder("CreditToCashDetailResp(active=").append(this.active).append(", credit=").append(this.score).append(", stock=").append(this.stockMoneyTotal).append(", guideUrl=").append(this.guideUrl).append(", cashLevelList=").append(this.withdrawInfoList).append(", rule="), this.withdrawRule, ")");
    }
}

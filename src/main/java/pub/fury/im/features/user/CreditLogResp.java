/*
 * Wraps a credit total and an optional list of CreditLogInfo entries, mapped from "score" and
 * "log_list". It parcels them by handing each entry to CreditLogInfo's own writer and creator. The
 * list may be null, so a marker int in the parcel tells the reader whether entries follow.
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

public final class CreditLogResp implements Parcelable {
    @SerializedName("score")
    public final int score;
    @SerializedName("log_list")
    public final List<CreditLogInfo> logList;

    public CreditLogResp(int score, List<CreditLogInfo> logList) {
        this.score = score;
        this.logList = logList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.score);
        List<CreditLogInfo> list = this.logList;
        // A null list is written as a single 0, which the creator reads as the marker and then
        // leaves the list null.
        if (list != null) {
            // beginList gets the parcel, the marker value 1 and the list; the entries its iterator
            // returns are then written one after another with flags 0.
            Iterator iterator = TextFormatter.beginList(parcel, 1, list);

            while (iterator.hasNext()) {
                CreditLogInfo info = (CreditLogInfo) iterator.next();
                info.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    public static final Creator<CreditLogResp> CREATOR = new Creator<CreditLogResp>() {
        @Override
        public CreditLogResp[] newArray(int size) {
            return new CreditLogResp[size];
        }

        @Override
        public CreditLogResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int score = in.readInt();

            ArrayList list = null;
            // A nonzero marker means a list follows: the next int is its length, then that many
            // CreditLogInfo records. For example, a length of 2 reads two five-field entries
            // before the constructor runs.
            if (in.readInt() != 0) {
                int size = in.readInt();
                list = new ArrayList(size);
                while (size != 0) {
                    list.add(CreditLogInfo.CREATOR.createFromParcel(in));
                    --size;
                }
            }

            return new CreditLogResp(score, list);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CreditLogResp) {
                CreditLogResp creditLogResp = (CreditLogResp) o;
                if (this.score == creditLogResp.score && Intrinsics.areEqual(this.logList, creditLogResp.logList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: score 2 with a null list gives 2 * 31 + 0 = 62.
        int result = this.score * 31;
        List list = this.logList;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The score is labelled credit in this text, not by its JSON key.
        return TextFormatter.closeWithObject(TextFormatter.startBuilder("CreditLogResp(credit=").append(this.score).append(", logList="), this.logList, ")");
    }
}

/*
 * Wraps the list of NoticeGroup entries returned under the "list" JSON key and moves it through a
 * Parcel. writeToParcel writes 1 and the count followed by each group, or just 0 when the list is
 * null. The creator reads the same flag, count and elements back in that order. Equality and
 * hashing are those of the list, so two responses holding equal groups in the same order are
 * equal.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NoticeGroupResp implements Parcelable {
    public static final Creator<NoticeGroupResp> CREATOR = new NoticeGroupRespCreator();

    @SerializedName("list")
    public final List<NoticeGroup> noticeGroups;

    public static final class NoticeGroupRespCreator implements Creator<NoticeGroupResp> {
        @Override
        public NoticeGroupResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            List list = null;
            // a non-zero marker means the list is present and its size follows
            if (in.readInt() != 0) {
                int length = in.readInt();
                // The list is presized to the announced count; with count 3 the loop below runs
                // three times, and each call consumes one NoticeGroup's five fields.
                list = new ArrayList(length);

                while (length != 0) {
                    list.add(NoticeGroup.CREATOR.createFromParcel(in));
                    --length;
                }
            }

            return new NoticeGroupResp(list);
        }

        @Override
        public NoticeGroupResp[] newArray(int size) {
            return new NoticeGroupResp[size];
        }

    }

    @Override
    public String toString() {
        return "NoticeGroupResp(noticeGroup=" + this.noticeGroups + ")";
    }

    @Override
    public int hashCode() {
        List groups = this.noticeGroups;
        // A null list hashes to 0 and an empty one to 1, which keeps absent and empty lists
        // distinct.
        return groups != null ? groups.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NoticeGroupResp) {
                NoticeGroupResp noticeGroupResp = (NoticeGroupResp) other;
                if (Intrinsics.areEqual(this.noticeGroups, noticeGroupResp.noticeGroups)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public NoticeGroupResp(List<NoticeGroup> noticeGroups) {
        this.noticeGroups = noticeGroups;

    }

    /**
     * Leaves the list null, which writeToParcel encodes as a single 0 and the creator turns back
     * into null.
     */
    public NoticeGroupResp() {
        this.noticeGroups = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List groups = this.noticeGroups;
        if (groups != null) {
            parcel.writeInt(1);
            parcel.writeInt(groups.size());
            Iterator iterator = groups.iterator();

            while (iterator.hasNext()) {
                NoticeGroup noticeGroup = (NoticeGroup) iterator.next();
                // Each element is written with flags 0 in list order, and the creator keeps that
                // order because it appends each element as it reads it.
                noticeGroup.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }


}

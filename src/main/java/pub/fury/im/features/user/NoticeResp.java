/*
 * Wraps one page of notices from a JSON response, with the list plus page and limit values, and
 * makes it Parcelable. writeToParcel writes the list as a presence flag, a count and then each
 * NoticeInfo, followed by the two ints. The nested creator reads the same sequence back and passes
 * each element to NoticeInfo.CREATOR. A null list comes back as null, and an empty list comes back
 * as an empty ArrayList.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class NoticeResp implements Parcelable {

    @SerializedName("list")
    public final List<NoticeInfo> noticeList;

    @SerializedName("page")
    public final int page;

    @SerializedName("limit")
    public final int limit;

    /**
     * Builds a response with a null list and page and limit both 0; such a response parcels as
     * three ints, all 0.
     */
    public NoticeResp() {
        this(null, 0, 0);
    }

    public NoticeResp(List<NoticeInfo> noticeList, int page, int limit) {
        this.noticeList = noticeList;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<NoticeInfo> list = this.noticeList;
        // A presence flag, then the size, then each item.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (NoticeInfo notice : list) {
                // Each element is written inline with flags 0 and no class marker, so the reader
                // must already know the element type, which the creator supplies through
                // NoticeInfo.CREATOR. Elements must be non-null because writeToParcel is called on
                // each one directly.
                notice.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        // page and limit follow the list, so a reader reaches them only after it has read every
        // list element.
        parcel.writeInt(this.page);
        parcel.writeInt(this.limit);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NoticeResp) && Intrinsics.areEqual(this.noticeList, ((NoticeResp) obj).noticeList) && this.page == ((NoticeResp) obj).page && this.limit == ((NoticeResp) obj).limit;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<NoticeInfo> list = this.noticeList;
        return ((((list != null ? list.hashCode() : 0) * 31) + this.page) * 31) + this.limit;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NoticeResp(noticeList=");
        builder.append(this.noticeList);
        builder.append(", page=");
        builder.append(this.page);
        builder.append(", limit=");
        builder.append(this.limit);
        builder.append(")");
        return builder.toString();
    }

    public static final class NoticeResponseCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            ArrayList<NoticeInfo> list;
            if (in.readInt() != 0) {
                int count = in.readInt();
                list = new ArrayList<>(count);
                // Counts down from the stored size. For a size of 3, it reads three NoticeInfo
                // records, each a long, an int and two strings, and only then reads page and
                // limit.
                for (; count != 0; count--) {
                    list.add(NoticeInfo.CREATOR.createFromParcel(in));
                }
            } else {
                list = null;
            }
            int page = in.readInt();
            int limit = in.readInt();
            return new NoticeResp(list, page, limit);
        }

        @Override
        public Object[] newArray(int size) {
            return new NoticeResp[size];
        }
    }

    public static final Parcelable.Creator<NoticeResp> CREATOR = new NoticeResponseCreator();
}

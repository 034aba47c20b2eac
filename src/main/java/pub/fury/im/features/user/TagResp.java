/*
 * Carries a list of TagItem values, filled by Gson from the JSON key "list", and moves it through
 * a Parcel. writeToParcel and CREATOR must agree on one layout: an int marker (0 for a null list,
 * 1 otherwise), then the size, then each item in its own TagItem form. A null list stays null
 * after a round trip and does not become empty. Equality and hash defer to the list's own.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TagResp implements Parcelable {

    @SerializedName("list")
    public final List<TagItem> list;

    public static final Creator<TagResp> CREATOR = new Creator<TagResp>() {
        @Override
        public TagResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            ArrayList<TagItem> list;
            // A non-zero marker means a list follows: its size, then each item
            if (in.readInt() != 0) {
                int count = in.readInt();
                // The list is sized ahead for count items. For example, marker 1, size 2 and two
                // strings give a list with two elements.
                list = new ArrayList<>(count);
                // Counting down from the stored size reads exactly that many items. A size of 0
                // skips the loop and leaves an empty list, not null.
                for (; count != 0; count--) {
                    list.add(TagItem.CREATOR.createFromParcel(in));
                }
            } else {
                list = null;
            }
            return new TagResp(list);
        }

        @Override
        public TagResp[] newArray(int size) {
            return new TagResp[size];
        }
    };

    public TagResp() {
        // With no arguments the list is null, and the Parcel records it with the 0 marker.
        this(null);
    }

    public TagResp(List<TagItem> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TagResp) {
                TagResp resp = (TagResp) o;
                if (Intrinsics.areEqual(list, resp.list)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<TagItem> list = this.list;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TagResp(list=" + list + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List<TagItem> list = this.list;
        if (list != null) {
            // The marker is 1 even for an empty list, so an empty list is written as 1 then 0 and
            // comes back empty.
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((TagItem) iterator.next()).writeToParcel(parcel, 0);
            }
            return;
        }
        // A null list is written as a lone 0 with no size after it.
        parcel.writeInt(0);
    }

}

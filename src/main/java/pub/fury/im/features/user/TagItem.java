/*
 * Wraps one tag text, filled by Gson from the JSON key "text", so it can be compared, printed and
 * passed through a Parcel. The Parcel form is only that string: writeToParcel writes it and
 * CREATOR reads it back.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TagItem implements Parcelable {

    @SerializedName("text")
    public final String title;

    public static final Creator<TagItem> CREATOR = new Creator<TagItem>() {
        @Override
        public TagItem createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // If readString returns null, the constructor's non-null check rejects it instead of
            // building a TagItem with no title.
            return new TagItem(in.readString());
        }

        @Override
        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };

    public TagItem(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TagItem) {
                TagItem item = (TagItem) o;
                if (Intrinsics.areEqual(title, item.title)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // A null title falls back to hash 0, although the constructor rejects a null title.
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TagItem(title=" + title + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // TagResp writes each item through here with no marker of its own, so the layout is
        // exactly one string.
        parcel.writeString(title);
    }

}

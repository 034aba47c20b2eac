/*
 * Stores one selectable sub-entry of a Hobby as an id and a title, which Gson reads from the "id"
 * and "text" keys. It passes through a Parcel as those two strings in that order. Hobby writes and
 * reads its entries one after another through this class's writeToParcel and CREATOR. Equality and
 * hashing use both fields.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class HobbyItem implements Parcelable {
    public static final Creator<HobbyItem> CREATOR = new HobbyItemCreator();
    @SerializedName("id")
    public final String id;
    @SerializedName("text")
    public final String title;

    public static final class HobbyItemCreator implements Creator<HobbyItem> {
        @Override
        public HobbyItem createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new HobbyItem(in.readString(), in.readString());
        }

        @Override
        public HobbyItem[] newArray(int size) {
            return new HobbyItem[size];
        }
    }

    @Override
    public String toString() {
        return "HobbyItem(id=" + this.id + ", title=" + this.title + ")";
    }

    @Override
    public int hashCode() {
        String idValue = this.id;
        int result = (idValue != null ? idValue.hashCode() : 0) * 31;
        String titleValue = this.title;
        // With id "" (hash 0) and a null title, the result is 0 * 31 + 0 = 0.
        return result + (titleValue != null ? titleValue.hashCode() : 0) ;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HobbyItem) {
                HobbyItem hobbyItem = (HobbyItem) other;
                if (Intrinsics.areEqual(this.id, hobbyItem.id) && Intrinsics.areEqual(this.title, hobbyItem.title)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Gson calls a no-argument constructor when one exists and then overwrites the fields
     * reflectively, so these defaults of an empty id and no title remain only when the JSON lacks
     * those keys.
     */
    public HobbyItem() {
        Intrinsics.checkNotNullParameter("", "id");
        this.id = "";
        this.title = null;
    }

    public HobbyItem(String id, String title) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.title = title;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

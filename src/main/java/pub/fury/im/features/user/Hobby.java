/*
 * Models an interest category with an icon, a title, a required id string, its child HobbyItem
 * entries and the list of chosen ids, mapped by Gson from the "icon", "text", "id", "sub" and
 * "selected_list" keys. writeToParcel lays out the three strings, then a presence flag and count
 * for items followed by each HobbyItem, and finally the string list. createFromParcel reads the
 * same sequence back, so the two methods must change together. equals and hashCode compare all
 * five fields, and List equality compares element by element.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Hobby implements Parcelable {
    public static final Creator<Hobby> CREATOR = new HobbyCreator();
    @SerializedName("icon")
    public final String iconUrl;
    @SerializedName("text")
    public final String title;
    @SerializedName("id")
    public final String sn;
    @SerializedName("sub")
    public final List<HobbyItem> items;
    @SerializedName("selected_list")
    public final List<String> selectedList;

    public static final class HobbyCreator implements Creator<Hobby> {
        @Override
        public Hobby createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            String readString = in.readString();
            String readString2 = in.readString();
            String readString3 = in.readString();
            // Stays null when the marker is 0, so a null items list comes back as null after the
            // round trip rather than as an empty list.
            List list = null;
            // a non-zero marker means the list is present and its size follows
            if (in.readInt() != 0) {
                // A marker of 1 with count 0 yields an empty ArrayList, so empty and absent lists
                // stay distinct.
                int length = in.readInt();
                list = new ArrayList(length);
                while (length != 0) {
                    list.add(HobbyItem.CREATOR.createFromParcel(in));
                    length--;
                }
            }
            // The three readString calls must come first. createStringArrayList then reads the
            // selectedList that writeStringList wrote last, and it returns null when a null list
            // was written.
            return new Hobby(readString, readString2, readString3, list, in.createStringArrayList());
        }

        @Override
        public Hobby[] newArray(int size) {
            return new Hobby[size];
        }
    }


    @Override
    public String toString() {
        return "Hobby(iconUrl=" + this.iconUrl + ", title=" + this.title + ", sn=" + this.sn + ", list=" + this.items + ", selectedList=" + this.selectedList + ")";
    }

    @Override
    public int hashCode() {
        String i = this.iconUrl;
        int result = (i != null ? i.hashCode() : 0) * 31;
        String str = this.title;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.sn;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        List items = this.items;
        result = (result + (items != null ? items.hashCode() : 0)) * 31;
        List selected = this.selectedList;
        // Folds the five fields left to right with the 31 multiplier, and each null contributes 0,
        // so two Hobby objects with equal fields hash alike.
        return result + (selected != null ? selected.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Hobby) {
                Hobby hobby = (Hobby) other;
                if (Intrinsics.areEqual(this.iconUrl, hobby.iconUrl) && Intrinsics.areEqual(this.title, hobby.title) && Intrinsics.areEqual(this.sn, hobby.sn) && Intrinsics.areEqual(this.items, hobby.items) && Intrinsics.areEqual(this.selectedList, hobby.selectedList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public Hobby(String iconUrl, String title, String sn, List<HobbyItem> list, List<String> selected) {
        // Only sn is required; the icon, the title and both lists may be null.
        Intrinsics.checkNotNullParameter(sn, "sn");
        this.iconUrl = iconUrl;
        this.title = title;
        this.sn = sn;
        this.items = list;
        this.selectedList = selected;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.title);
        parcel.writeString(this.sn);
        List list = this.items;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((HobbyItem) iterator.next()).writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeStringList(this.selectedList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Represents one selectable sub-option: a text label bound to the JSON key text and a mutable
 * selected flag. The flag has no serialized name, so Gson maps it only from a key spelled
 * selected. The flag is still parceled, after the text, as an int.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class OccupationSubModel implements Parcelable {

    @SerializedName("text")
    public final String text;

    /**
     * Unlike text, this field can change after construction. Because equals and hashCode include
     * it, changing it on an instance held in a hash set or used as a map key stops lookups from
     * finding that instance.
     */
    public boolean selected;

    public OccupationSubModel(String name, boolean selected, int mask) {
        // Bit 2 of the mask selects the default value for selected.
        selected = (mask & 2) != 0 ? false : selected;
        this.text = name;
        this.selected = selected;
    }

    public OccupationSubModel(String name, boolean selected) {
        this.text = name;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.text);
        parcel.writeInt(this.selected ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OccupationSubModel) && Intrinsics.areEqual(this.text, ((OccupationSubModel) obj).text) && this.selected == ((OccupationSubModel) obj).selected;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.text;
        int hashCode = (text != null ? text.hashCode() : 0) * 31;
        return hashCode + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OccupationSubModel(name=");
        builder.append(this.text);
        builder.append(", selected=");
        builder.append(this.selected);
        builder.append(")");
        return builder.toString();
    }

    public static final class OccupationSubModelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // The text is read before the flag, matching the order writeToParcel uses.
            return new OccupationSubModel(in.readString(), in.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return new OccupationSubModel[size];
        }
    }

    public static final Parcelable.Creator<OccupationSubModel> CREATOR = new OccupationSubModelCreator();
}

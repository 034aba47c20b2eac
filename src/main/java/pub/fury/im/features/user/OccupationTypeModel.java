/*
 * Describes one occupation category: a label, a list of sub-options and a mutable selected flag.
 * OccupationResp parcels a list of these, and each one parcels its OccupationSubModel entries
 * inline. The layout is the name string, then a presence flag, a count and each sub-model, then
 * selected as an int; the nested creator reads exactly that order. Gson fills name from text and
 * sub from sub, while selected has no serialized name.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class OccupationTypeModel implements Parcelable {

    @SerializedName("text")
    public final String name;

    @SerializedName("sub")
    public final List<OccupationSubModel> sub;

    /**
     * Included in equals and hashCode, so flipping it changes the hash of an instance that may
     * already be stored in a hashed collection.
     */
    public boolean selected;

    public OccupationTypeModel(String name, List<OccupationSubModel> sub, boolean selected) {
        this.name = name;
        this.sub = sub;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        List<OccupationSubModel> list = this.sub;
        // A presence flag, then the size, then each item.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (OccupationSubModel model : list) {
                model.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        // Written after the sub-list, so a reader reaches it only after reading every sub-model.
        parcel.writeInt(this.selected ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OccupationTypeModel) && Intrinsics.areEqual(this.name, ((OccupationTypeModel) obj).name) && Intrinsics.areEqual(this.sub, ((OccupationTypeModel) obj).sub) && this.selected == ((OccupationTypeModel) obj).selected;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int subHash = 0;
        // Example: name null, sub null and selected true give ((0*31)+0)*31+1 = 1.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        List<OccupationSubModel> list = this.sub;
        if (list != null) {
            subHash = list.hashCode();
        }
        int result = (hashCode + subHash) * 31;
        return result + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OccupationTypeModel(name=");
        builder.append(this.name);
        builder.append(", sub=");
        builder.append(this.sub);
        builder.append(", selected=");
        builder.append(this.selected);
        builder.append(")");
        return builder.toString();
    }

    public static final class OccupationParentModelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            String name = in.readString();
            ArrayList<OccupationSubModel> list;
            // A 0 flag means the sub-list was null; no count follows, and the next int read is the
            // selected flag.
            if (in.readInt() != 0) {
                int count = in.readInt();
                list = new ArrayList<>(count);
                for (; count != 0; count--) {
                    list.add(OccupationSubModel.CREATOR.createFromParcel(in));
                }
            } else {
                list = null;
            }
            boolean selected = in.readInt() != 0;
            return new OccupationTypeModel(name, list, selected);
        }

        @Override
        public Object[] newArray(int size) {
            return new OccupationTypeModel[size];
        }
    }

    public static final Parcelable.Creator<OccupationTypeModel> CREATOR = new OccupationParentModelCreator();
}

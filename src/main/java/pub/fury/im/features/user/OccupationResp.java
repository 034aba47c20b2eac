/*
 * Carries a JSON list of occupation categories and parcels it as a presence flag, a count and then
 * each element, the same layout NoticeResp uses. Each element is an OccupationTypeModel that
 * writes its own nested sub-list, so one parcel holds the whole two-level tree. Equality and
 * hashing delegate to the list, so two responses match when their lists hold equal categories in
 * the same order.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class OccupationResp implements Parcelable {

    @SerializedName("list")
    public final List<OccupationTypeModel> list;

    /**
     * Creates a response with a null list; that list parcels as a single 0 flag and hashes to 0.
     */
    public OccupationResp() {
        this(null);
    }

    public OccupationResp(List<OccupationTypeModel> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<OccupationTypeModel> list = this.list;
        // A presence flag, then the size, then each item.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (OccupationTypeModel model : list) {
                // Elements must be non-null because writeToParcel is called on each one directly;
                // each category writes its sub-models inside its own call.
                model.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OccupationResp) && Intrinsics.areEqual(this.list, ((OccupationResp) obj).list);
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<OccupationTypeModel> list = this.list;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OccupationResp(list=");
        builder.append(this.list);
        builder.append(")");
        return builder.toString();
    }

    public static final class OccupationResponseCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            ArrayList<OccupationTypeModel> list;
            if (in.readInt() != 0) {
                int count = in.readInt();
                // The list is presized to the stored count. When the flag is 0, no count is read
                // at all, which is why the flag must come first.
                list = new ArrayList<>(count);
                for (; count != 0; count--) {
                    list.add(OccupationTypeModel.CREATOR.createFromParcel(in));
                }
            } else {
                list = null;
            }
            return new OccupationResp(list);
        }

        @Override
        public Object[] newArray(int size) {
            return new OccupationResp[size];
        }
    }

    public static final Parcelable.Creator<OccupationResp> CREATOR = new OccupationResponseCreator();
}

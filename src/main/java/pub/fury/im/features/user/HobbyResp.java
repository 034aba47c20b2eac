/*
 * Wraps the list of Hobby categories returned under the "list" JSON key and lets it travel as a
 * Parcel. writeToParcel emits a presence flag, then the count, then each Hobby through Hobby's own
 * writer. The creator mirrors this by reading the flag, the count and that many Hobby objects.
 * equals and hashCode defer entirely to the list.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HobbyResp implements Parcelable {
    public static final Creator<HobbyResp> CREATOR = new HobbyRespCreator();

    @SerializedName("list")
    public final List<Hobby> list;

    public static final class HobbyRespCreator implements Creator<HobbyResp> {
        @Override
        public HobbyResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            List list = null;
            // a non-zero marker means the list is present and its size follows
            if (in.readInt() != 0) {
                int length = in.readInt();
                // The list is presized to the count; a count of 0 gives an empty list, not null.
                list = new ArrayList(length);
                while (length != 0) {
                    list.add(Hobby.CREATOR.createFromParcel(in));
                    length--;
                }
            }
            return new HobbyResp(list);
        }

        @Override
        public HobbyResp[] newArray(int size) {
            return new HobbyResp[size];
        }

    }

    @Override
    public String toString() {
        return "HobbyResp(list=" + this.list + ")";
    }

    @Override
    public int hashCode() {
        List hobbies = this.list;
        // A null list hashes to 0 while an empty list hashes to 1 under List.hashCode, so the two
        // states also stay distinct here.
        return hobbies != null ? hobbies.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HobbyResp) {
                HobbyResp hobbyResp = (HobbyResp) other;
                if (Intrinsics.areEqual(this.list, hobbyResp.list)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public HobbyResp(List<Hobby> list) {
        super();
        this.list = list;

    }

    /**
     * Leaves list null, which writeToParcel encodes as the single int 0 and the creator turns back
     * into null.
     */
    public HobbyResp() {
        this.list = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List list = this.list;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((Hobby) iterator.next()).writeToParcel(parcel, 0);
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

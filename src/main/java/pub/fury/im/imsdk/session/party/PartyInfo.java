/*
 * Holds one party room that Gson fills from JSON, and carries it between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order and types that
 * writeToParcel writes them, with the booleans sent as ints.
 */
package pub.fury.im.imsdk.session.party;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A party room as party/list returns it; passed to the party session page as its "party" argument.
 */
public class PartyInfo implements Parcelable {
    public long id;
    public String title;
    public String name;
    public String cover;
    @SerializedName("icon_url")
    public String iconUrl;
    public int count;
    public String host;
    @SerializedName("host_id")
    public long hostId;
    @SerializedName("is_active")
    public boolean active;
    @SerializedName("has_party")
    public boolean party;
    /** Member limit; 0 = no limit. */
    @SerializedName("max_count")
    public int maxCount;

    /**
     * Gson can use this no-argument constructor to create the object and then fill its fields from
     * JSON.
     */
    public PartyInfo() {
    }

    public long getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }

    public boolean hasParty() {
        return party;
    }

    /**
     * A room is full only when it has a positive limit. With maxCount 0 it is never full. With
     * maxCount 8, a count of 8 or 9 is full and 7 is not.
     */
    public boolean isFull() {
        return maxCount > 0 && count >= maxCount;
    }

    /**
     * Reads must match writeToParcel's order and types exactly. A new field has to be added at the
     * same position in both methods.
     */
    protected PartyInfo(Parcel in) {
        id = in.readLong();
        title = in.readString();
        name = in.readString();
        cover = in.readString();
        iconUrl = in.readString();
        count = in.readInt();
        host = in.readString();
        hostId = in.readLong();
        // A boolean crosses the parcel as 1 or 0, and any nonzero value reads back as true.
        active = in.readInt() != 0;
        party = in.readInt() != 0;
        maxCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(iconUrl);
        dest.writeInt(count);
        dest.writeString(host);
        dest.writeLong(hostId);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(party ? 1 : 0);
        dest.writeInt(maxCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild PartyInfo objects and arrays from a parcel.
     */
    public static final Creator<PartyInfo> CREATOR = new Creator<PartyInfo>() {
        @Override
        public PartyInfo createFromParcel(Parcel in) {
            return new PartyInfo(in);
        }

        @Override
        public PartyInfo[] newArray(int size) {
            return new PartyInfo[size];
        }
    };
}

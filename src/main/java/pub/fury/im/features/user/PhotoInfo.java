/*
 * Describes one photo with three image URLs, an optional numeric id and an audit status, filled
 * from JSON by Gson and Parcelable. writeToParcel writes the three strings, then the id in
 * optional form, then the status, and the nested creator reads them back in the same order. A
 * second constructor takes a bit mask that resets chosen arguments. The no-argument constructor
 * uses that mask constructor to build an instance with every field at its empty value.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoInfo implements Parcelable {

    @SerializedName("small_url")
    public final String smallUrl;

    @SerializedName("full_url")
    public final String fullUrl;

    @SerializedName("middle_url")
    public final String middleUrl;

    /**
     * Boxed so an absent id can be null; equals and hashCode both handle null, and the parcel
     * marks a present id with a flag.
     */
    @SerializedName("id")
    public final Integer photoId;

    @SerializedName("audit_status")
    public final int auditStatus;

    public PhotoInfo(String smallUrl, String fullUrl, String middleUrl, Integer id, int auditStatus) {
        this.smallUrl = smallUrl;
        this.fullUrl = fullUrl;
        this.middleUrl = middleUrl;
        this.photoId = id;
        this.auditStatus = auditStatus;
    }

    public PhotoInfo(String smallUrl, String fullUrl, String middleUrl, Integer id, int auditStatus, int mask) {
        // Only fullUrl and auditStatus honour the mask; the other fields are always null.
        auditStatus = (mask & 16) != 0 ? 0 : auditStatus;
        fullUrl = (mask & 2) != 0 ? null : fullUrl;
        this.smallUrl = null;
        this.fullUrl = fullUrl;
        this.middleUrl = null;
        this.photoId = null;
        this.auditStatus = auditStatus;
    }

    /**
     * Reports whether the status is exactly 0, which is also the value the mask constructor gives
     * when bit 16 is set.
     */
    public final boolean isAuditStatusZero() {
        return this.auditStatus == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.smallUrl);
        parcel.writeString(this.fullUrl);
        parcel.writeString(this.middleUrl);
        Integer id = this.photoId;
        int value;
        // A non-null id is written as a presence flag followed by its value.
        if (id != null) {
            parcel.writeInt(1);
            value = id.intValue();
        } else {
            value = 0;
        }
        // For a null id, this single 0 also serves as the absent flag, so a null id takes one int
        // and a present id takes two. The creator reads the flag first and reads the value only
        // when the flag is non-zero.
        parcel.writeInt(value);
        parcel.writeInt(this.auditStatus);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PhotoInfo) && Intrinsics.areEqual(this.smallUrl, ((PhotoInfo) obj).smallUrl) && Intrinsics.areEqual(this.fullUrl, ((PhotoInfo) obj).fullUrl) && Intrinsics.areEqual(this.middleUrl, ((PhotoInfo) obj).middleUrl) && Intrinsics.areEqual(this.photoId, ((PhotoInfo) obj).photoId) && this.auditStatus == ((PhotoInfo) obj).auditStatus;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String smallUrl = this.smallUrl;
        int idHash = 0;
        int hashCode = (smallUrl != null ? smallUrl.hashCode() : 0) * 31;
        String fullUrl = this.fullUrl;
        int hashCode2 = (hashCode + (fullUrl != null ? fullUrl.hashCode() : 0)) * 31;
        String middleUrl = this.middleUrl;
        int hashCode3 = (hashCode2 + (middleUrl != null ? middleUrl.hashCode() : 0)) * 31;
        Integer id = this.photoId;
        if (id != null) {
            idHash = id.hashCode();
        }
        return ((hashCode3 + idHash) * 31) + this.auditStatus;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PhotoInfo(smallUrl=");
        builder.append(this.smallUrl);
        builder.append(", fullUrl=");
        builder.append(this.fullUrl);
        builder.append(", middleUrl=");
        builder.append(this.middleUrl);
        builder.append(", id=");
        builder.append(this.photoId);
        builder.append(", auditStatus=");
        builder.append(this.auditStatus);
        builder.append(")");
        return builder.toString();
    }

    public static final class PhotomodelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // The ternary runs between the third string read and the status read, so its one or
            // two readInt calls match where writeToParcel put the id. An id of 7, for instance, is
            // read as 1, then 7, then the status.
            return new PhotoInfo(in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new PhotoInfo[size];
        }
    }

    public static final Parcelable.Creator<PhotoInfo> CREATOR = new PhotomodelCreator();

    /**
     * Sets all three URLs to null, the id to null and the status to 0, through the mask
     * constructor with all low bits set.
     */
    public PhotoInfo() {
        this((String) null, (String) null, (String) null, (Integer) null, 0, 31);
    }
}

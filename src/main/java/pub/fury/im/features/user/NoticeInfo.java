/*
 * Holds one notice entry that Gson fills from JSON through the serialized names, and lets it be
 * passed as a Android Parcelable. writeToParcel and the nested creator must agree on field order:
 * time as a long, the read flag as an int, then title and content as strings. equals, hashCode and
 * toString cover all four fields, with null-safe handling of the two strings.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeInfo implements Parcelable {

    @SerializedName("time")
    public final long time;

    @SerializedName("is_read")
    public final boolean isRead;

    @SerializedName("title")
    public final String title;

    @SerializedName("content")
    public final String content;

    public NoticeInfo(long time, boolean isRead, String title, String content) {
        this.time = time;
        this.isRead = isRead;
        this.title = title;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.time);
        // The flag is written as 1 or 0, and the creator reads any non-zero int back as true.
        parcel.writeInt(this.isRead ? 1 : 0);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NoticeInfo) && this.time == ((NoticeInfo) obj).time && this.isRead == ((NoticeInfo) obj).isRead && Intrinsics.areEqual(this.title, ((NoticeInfo) obj).title) && Intrinsics.areEqual(this.content, ((NoticeInfo) obj).content);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order with multiplier 31, and a null string adds 0,
        // which keeps the hash consistent with equals, where two nulls match. For example, time 0,
        // isRead true and both strings null give ((0*31+1)*31+0)*31+0 = 961.
        int result = ((Long.hashCode(this.time) * 31) + (this.isRead ? 1 : 0)) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String content = this.content;
        return result + (content != null ? content.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NoticeInfo(time=");
        builder.append(this.time);
        builder.append(", isRead=");
        builder.append(this.isRead);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", content=");
        builder.append(this.content);
        builder.append(")");
        return builder.toString();
    }

    public static final class NoticeinformationCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads run long, int, string, string,
            // matching writeToParcel; reordering either side shifts every later field.
            return new NoticeInfo(parcel.readLong(), parcel.readInt() != 0, parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new NoticeInfo[size];
        }
    }

    public static final Parcelable.Creator<NoticeInfo> CREATOR = new NoticeinformationCreator();
}

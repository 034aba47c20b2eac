/*
 * Describes one notice group entry: a title, an sn, an int time value, content text and a new-item
 * count, filled by Gson from the matching JSON keys. writeToParcel interleaves strings and ints as
 * title, sn, time, content, newNum, and createFromParcel reads exactly that pattern.
 * NoticeGroupResp parcels its list by calling this writer and creator once per element. equals and
 * hashCode use all five fields.
 */
package pub.fury.im.features.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeGroup implements Parcelable {
    public static final Creator<NoticeGroup> CREATOR = new NoticeGroupCreator();

    @SerializedName("title")
    public final String title;
    @SerializedName("sn")
    public final String sn;
    @SerializedName("time")
    public final int time;
    @SerializedName("content")
    public final String content;
    @SerializedName("new_num")
    public final int newNum;

    public static final class NoticeGroupCreator implements Creator<NoticeGroup> {
        @Override
        public NoticeGroup createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The reads alternate string, string, int, string, int; shifting any one of them would
            // misalign every later field.
            return new NoticeGroup(in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public NoticeGroup[] newArray(int size) {
            return new NoticeGroup[size];
        }

    }

    @Override
    public String toString() {
        return "NoticeGroup(title=" + this.title + ", sn=" + this.sn + ", time=" + this.time + ", content=" + this.content + ", newNum=" + this.newNum + ")";
    }

    @Override
    public int hashCode() {
        String titleValue = this.title;
        int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        String str = this.sn;
        // Folds the fields in declaration order. With title hash t, sn hash s, time 10, content
        // hash c and newNum 1, the result is (((t * 31 + s) * 31 + 10) * 31 + c) * 31 + 1.
        result = ((result + (str != null ? str.hashCode() : 0)) * 31 + this.time) * 31;
        str = this.content;
        return ((result + (str != null ? str.hashCode() : 0)) * 31) + this.newNum;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NoticeGroup) {
                NoticeGroup noticeGroup = (NoticeGroup) other;
                if (Intrinsics.areEqual(this.title, noticeGroup.title) && Intrinsics.areEqual(this.sn, noticeGroup.sn) && this.time == noticeGroup.time && Intrinsics.areEqual(this.content, noticeGroup.content) && this.newNum == noticeGroup.newNum) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public NoticeGroup(String title, String sn, int time, String content, int newNum) {
        // All three strings are required and only the ints go unchecked, so a parcel holding a
        // null string fails here during createFromParcel.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(sn, "sn");
        Intrinsics.checkNotNullParameter(content, "content");
        this.title = title;
        this.sn = sn;
        this.time = time;
        this.content = content;
        this.newNum = newNum;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.title);
        parcel.writeString(this.sn);
        parcel.writeInt(this.time);
        parcel.writeString(this.content);
        parcel.writeInt(this.newNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}

/*
 * Wraps the list of thumb-up records that the server returns for the thumb-up list. The list may
 * be null. It is Parcelable, and each record is written inline after a presence flag and the
 * count.
 */
package com.talnomex.android.features.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeedsThumbUpResp implements Parcelable {
    @SerializedName("list")
    public final List<FeedsThumbUpModel> thumbUpList;

    public static final Creator<FeedsThumbUpResp> CREATOR = new FeedsThumbUpRespCreator();

    /**
     * Leaves the list null, which is also what a zero presence flag restores when read from a
     * Parcel.
     */
    public FeedsThumbUpResp() {
        this((List) null);
    }

    public FeedsThumbUpResp(List<FeedsThumbUpModel> list) {
        this.thumbUpList = list;
    }

    public String toString() {
        return "FeedsThumbUpResp(list=" + this.thumbUpList + ")";
    }

    public int hashCode() {
        List<FeedsThumbUpModel> list = this.thumbUpList;
        // A null list hashes to 0, the same as any other null-list response, so all such responses
        // are equal.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof FeedsThumbUpResp) && Intrinsics.areEqual(this.thumbUpList, ((FeedsThumbUpResp) other).thumbUpList);
        }
        return true;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List<FeedsThumbUpModel> list = this.thumbUpList;
        // For example, three records give 1, 3 and then each record's fields; null gives only 0.
        // An empty list gives 1, 0 and reads back as an empty list, not null.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((FeedsThumbUpModel) it.next()).writeToParcel(parcel, 0);
            }
            return;
        }
        parcel.writeInt(0);
    }

    public static final class FeedsThumbUpRespCreator implements Creator<FeedsThumbUpResp> {
        public final FeedsThumbUpResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            ArrayList<FeedsThumbUpModel> feedsThumbUpModels = null;
            if (in.readInt() != 0) {
                int count = in.readInt();
                feedsThumbUpModels = new ArrayList<>(count);
                for (int i = 0; i != count; i++) {
                    feedsThumbUpModels.add(FeedsThumbUpModel.CREATOR.createFromParcel(in));
                }
            }
            // The result keeps the null-or-list distinction that the writer recorded.
            return new FeedsThumbUpResp(feedsThumbUpModels);
        }

        public final FeedsThumbUpResp[] newArray(int size) {
            return new FeedsThumbUpResp[size];
        }
    }
}

/*
 * One page of feed posts from the server, with the page number and page size the server reports.
 * hasMore judges whether another page can follow by comparing the number of posts with the page
 * size. The class is Parcelable: each post is written inline and read back in the same order.
 */
package com.talnomex.android.features.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeedsResp implements Parcelable {

    @SerializedName("list")
    public final List<FeedsModel> feeds;

    @SerializedName("page")
    public final int page;

    @SerializedName("limit")
    public final int limit;

    public static final Creator<FeedsResp> CREATOR = new FeedsRespCreator();

    /**
     * Gives a null list with page 0 and limit 0, a state that hasMore reports as true.
     */
    public FeedsResp() {
        this.feeds = null;
        this.page = 0;
        this.limit = 0;
    }

    /**
     * For example, with limit 20, a page of 20 posts gives true and a page of 13 gives false. A
     * null list counts as 0 posts, so it gives true only when limit is also 0.
     */
    public final boolean hasMore() {
        List<FeedsModel> list = this.feeds;
        return (list != null ? list.size() : 0) == this.limit;
    }

    public FeedsResp(List<FeedsModel> feeds, int page, int limit) {
        this.feeds = feeds;
        this.page = page;
        this.limit = limit;
    }

    public String toString() {
        return "FeedsResp(list=" + this.feeds + ", page=" + this.page + ", limit=" + this.limit + ")";
    }

    public int hashCode() {
        List<FeedsModel> list = this.feeds;
        return ((((list != null ? list.hashCode() : 0) * 31) + Integer.hashCode(this.page)) * 31) + Integer.hashCode(this.limit);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FeedsResp) {
                FeedsResp feedsResp = (FeedsResp) other;
                return Intrinsics.areEqual(this.feeds, feedsResp.feeds) && Intrinsics.areEqual(this.page, feedsResp.page) && Intrinsics.areEqual(this.limit, feedsResp.limit);
            }
            return false;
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
        List<FeedsModel> list = this.feeds;
        if (list != null) {
            // The list is written as a presence flag, then the size, then each post.
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((FeedsModel) it.next()).writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.page);
        parcel.writeInt(this.limit);
    }

    public static final class FeedsRespCreator implements Creator<FeedsResp> {
        public final FeedsResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            ArrayList<FeedsModel> feedsModels = null;
            if (in.readInt() != 0) {
                int count = in.readInt();
                feedsModels = new ArrayList<>(count);
                for (int i = 0; i != count; i++) {
                    feedsModels.add(FeedsModel.CREATOR.createFromParcel(in));
                }
            }
            // The two readInt calls run left to right, giving page and then limit, in the order
            // they were written.
            return new FeedsResp(feedsModels, in.readInt(), in.readInt());
        }

        public final FeedsResp[] newArray(int size) {
            return new FeedsResp[size];
        }
    }
}

/*
 * One "someone liked your post" record: who liked it, when, which feed id it concerns, and
 * optionally the full post. The controller turns each record into a row, and the click actions
 * send its userInfo to the host's callbacks. The serial number and userInfo must be non-null when
 * it is built through the constructor. The record is Parcelable, with the optional post written
 * inline behind a presence flag.
 */
package com.talnomex.android.features.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.im.features.user.UserInfo;

public final class FeedsThumbUpModel implements Parcelable {
    @SerializedName("sn")
    public final String serialNumber;

    @SerializedName("feed_id")
    public final long feedId;

    @SerializedName("user_info")
    public final UserInfo userInfo;

    @SerializedName("time")
    public final long thumbUpTime;

    @SerializedName("feed_info")
    public final FeedsModel feedsModel;

    public static final Creator<FeedsThumbUpModel> CREATOR = new FeedsThumbUpModelCreator();


    /**
     * Throws if serialNumber or userInfo is null; feedsModel may be null, and the controller then
     * shows no preview.
     */
    public FeedsThumbUpModel(String serialNumber, long feedId, UserInfo userInfo, long
            thumbUpTime, FeedsModel feedsModel) {
        Intrinsics.checkNotNullParameter(serialNumber, "sn");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.serialNumber = serialNumber;
        this.feedId = feedId;
        this.userInfo = userInfo;
        this.thumbUpTime = thumbUpTime;
        this.feedsModel = feedsModel;
    }

    public String toString() {
        return "FeedsThumbUpModel(sn=" + this.serialNumber + ", feedId=" + this.feedId + ", userInfo=" + this.userInfo + ", thumbUpTime=" + this.thumbUpTime + ", feedsModel=" + this.feedsModel + ")";
    }

    public int hashCode() {
        String str = this.serialNumber;
        // Fields are folded with the multiplier 31 in declaration order; a null feedsModel
        // contributes 0.
        return ((((((((str != null ? str.hashCode() : 0) * 31) + Long.hashCode(this.feedId)) * 31) + (this.userInfo != null ? this.userInfo.hashCode() : 0)) * 31) + Long.hashCode(this.thumbUpTime)) * 31) + (this.feedsModel != null ? this.feedsModel.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FeedsThumbUpModel) {
                FeedsThumbUpModel feedsThumbUpModel = (FeedsThumbUpModel) other;
                return Intrinsics.areEqual(this.serialNumber, feedsThumbUpModel.serialNumber) && Intrinsics.areEqual(this.feedId, feedsThumbUpModel.feedId) && Intrinsics.areEqual(this.userInfo, feedsThumbUpModel.userInfo) && Intrinsics.areEqual(this.thumbUpTime, feedsThumbUpModel.thumbUpTime) && Intrinsics.areEqual(this.feedsModel, feedsThumbUpModel.feedsModel);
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
        // The write order is serial number, feed id, user, time, then the post flag;
        // createFromParcel reads in exactly this order.
        parcel.writeString(this.serialNumber);
        parcel.writeLong(this.feedId);
        parcel.writeParcelable(this.userInfo, flags);
        parcel.writeLong(this.thumbUpTime);
        FeedsModel feedsModel = this.feedsModel;
        // A flag of 1 is followed by the post's own fields inline; 0 stands alone for a record
        // without a post.
        if (feedsModel != null) {
            parcel.writeInt(1);
            feedsModel.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class FeedsThumbUpModelCreator implements Creator<FeedsThumbUpModel> {
        public final FeedsThumbUpModel createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The arguments are read left to right, matching the write order. Because the
            // constructor checks for null, a record parcelled with a null serial number or user
            // throws here.
            return new FeedsThumbUpModel(in.readString(), in.readLong(), in.readParcelable(FeedsThumbUpModel.class.getClassLoader()), in.readLong(), in.readInt() != 0 ? FeedsModel.CREATOR.createFromParcel(in) : null);
        }

        public final FeedsThumbUpModel[] newArray(int size) {
            return new FeedsThumbUpModel[size];
        }
    }
}

/*
 * A feed post as received from the server through Gson and passed between Android components as a
 * Parcel. Equality and hashing cover all ten fields, so two posts are equal only when every field
 * matches. The public constructor and copy$default require userInfo and content, while the Parcel
 * reader skips those checks through the private constructor. hasVideo decides whether the post is
 * treated as a video post, and the thumb-up list uses it to choose its preview.
 */
package com.talnomex.android.features.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;
import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.VideoInfo;

public final class FeedsModel implements Parcelable {

    @SerializedName("id")
    public final long feedId;

    @SerializedName("timestamp")
    public final int releaseTime;

    @SerializedName("user_info")
    public final UserInfo userInfo;

    @SerializedName("photo_list")
    public final List<PhotoInfo> images;

    @SerializedName("content")
    public final String content;

    @SerializedName("like_total")
    public final long thumbUpCount;

    @SerializedName("is_like")
    public final boolean userIsThumbUp;

    @SerializedName("view_total")
    public final long viewCounts;

    @SerializedName("audit_status")
    public final int auditStatus;

    /**
     * Both null and empty mean the post has no video, as hasVideo shows.
     */
    @SerializedName("video_list")
    public final List<VideoInfo> videoUrls;

    /**
     * Android locates this static field by name to rebuild the model from a Parcel.
     */
    public static final Creator<FeedsModel> CREATOR = new FeedsModelCreator();

    /**
     * Every public construction validates userInfo and content and throws if either is null.
     */
    public FeedsModel(long feedId, UserInfo userInfo, int releaseTime, String content, long
            thumbUpCount, boolean userIsThumbUp, long viewCounts, List<PhotoInfo> images,
            List<VideoInfo> videoUrls, int auditStatus) {
        this(feedId, userInfo, releaseTime, content, thumbUpCount, userIsThumbUp, viewCounts,
                images, videoUrls, auditStatus, true);
    }

    // Parcel reads pass checkNulls false, since a Gson-parsed model may carry null userInfo or content.
    private FeedsModel(long feedId, UserInfo userInfo, int releaseTime, String content, long
            thumbUpCount, boolean userIsThumbUp, long viewCounts, List<PhotoInfo> images,
            List<VideoInfo> videoUrls, int auditStatus, boolean checkNulls) {
        if (checkNulls) {
            Intrinsics.checkNotNullParameter(userInfo, "userInfo");
            Intrinsics.checkNotNullParameter(content, "content");
        }
        this.feedId = feedId;
        this.userInfo = userInfo;
        this.releaseTime = releaseTime;
        this.content = content;
        this.thumbUpCount = thumbUpCount;
        this.userIsThumbUp = userIsThumbUp;
        this.viewCounts = viewCounts;
        this.images = images;
        this.videoUrls = videoUrls;
        this.auditStatus = auditStatus;
    }

    /**
     * Returns true only for a non-null, non-empty video list; for example, null gives false, an
     * empty list gives false and one video gives true.
     */
    public final boolean hasVideo() {
        Collection<VideoInfo> videos = this.videoUrls;
        return !(videos == null || videos.isEmpty());
    }

    // Each set bit of mask takes that value from the given model instead of the argument
    public static FeedsModel copy$default(FeedsModel feedsModel, long feedId, UserInfo userInfo, int releaseTime, String content, long thumbUpCount, boolean userIsThumbUp, long viewCounts, List images, List videoUrls, int auditStatus, int mask) {
        // For example, mask 24 (bits 8 and 16) takes content and thumbUpCount from the model and
        // all other values from the arguments; mask 1023 copies every field from the model.
        long newFeedId = (mask & 1) != 0 ? feedsModel.feedId : feedId;
        UserInfo newUserInfo = (mask & 2) != 0 ? feedsModel.userInfo : userInfo;
        int newReleaseTime = (mask & 4) != 0 ? feedsModel.releaseTime : releaseTime;
        String newContent = (mask & 8) != 0 ? feedsModel.content : content;
        long newThumbUpCount = (mask & 16) != 0 ? feedsModel.thumbUpCount : thumbUpCount;
        boolean newUserIsThumbUp = (mask & 32) != 0 ? feedsModel.userIsThumbUp : userIsThumbUp;
        long newViewCounts = (mask & 64) != 0 ? feedsModel.viewCounts : viewCounts;
        List newImages = (mask & 128) != 0 ? feedsModel.images : images;
        List newVideoUrls = (mask & 256) != 0 ? feedsModel.videoUrls : videoUrls;
        int newAuditStatus = (mask & 512) != 0 ? feedsModel.auditStatus : auditStatus;
        if (feedsModel == null) {
            throw null;
        }
        // Unlike the Parcel path, a copy always validates, so copying content from a model whose
        // content is null throws unless the content argument is used instead.
        Intrinsics.checkNotNullParameter(newUserInfo, "userInfo");
        Intrinsics.checkNotNullParameter(newContent, "content");
        return new FeedsModel(newFeedId, newUserInfo, newReleaseTime, newContent, newThumbUpCount, newUserIsThumbUp, newViewCounts, newImages, newVideoUrls, newAuditStatus);
    }

    /**
     * Prints the feedId under the key id.
     */
    public String toString() {
        return "FeedsModel(id=" + this.feedId + ", userInfo=" + this.userInfo + ", releaseTime=" + this.releaseTime + ", content=" + this.content + ", thumbUpCount=" + this.thumbUpCount + ", userIsThumbUp=" + this.userIsThumbUp + ", viewCounts=" + this.viewCounts + ", images=" + this.images + ", videoUrls=" + this.videoUrls + ", auditStatus=" + this.auditStatus + ")";
    }

    public int hashCode() {
        // Fields are folded in the same order as the constructor's parameters, each step
        // multiplying by 31; null references contribute 0 and true contributes 1.
        int result = (Long.hashCode(this.feedId) * 31) + (this.userInfo != null ? this.userInfo.hashCode() : 0);
        int hashCode = Integer.hashCode(this.releaseTime);
        int result2 = (((((((result * 31) + hashCode) * 31) + (this.content != null ? this.content.hashCode() : 0)) * 31) + Long.hashCode(this.thumbUpCount)) * 31) + (this.userIsThumbUp ? 1 : 0);
        int hashCode2 = Long.hashCode(this.viewCounts);
        int result3 = (((((result2 * 31) + hashCode2) * 31) + (this.images != null ? this.images.hashCode() : 0)) * 31) + (this.videoUrls != null ? this.videoUrls.hashCode() : 0);
        int hashCode3 = Integer.hashCode(this.auditStatus);
        return (result3 * 31) + hashCode3;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FeedsModel) {
                FeedsModel feedsModel = (FeedsModel) other;
                // Compares all ten fields, so any change in a count or a list makes two posts
                // unequal.
                return Intrinsics.areEqual(this.feedId, feedsModel.feedId) && Intrinsics.areEqual(this.userInfo, feedsModel.userInfo) && Intrinsics.areEqual(this.releaseTime, feedsModel.releaseTime) && Intrinsics.areEqual(this.content, feedsModel.content) && Intrinsics.areEqual(this.thumbUpCount, feedsModel.thumbUpCount) && Intrinsics.areEqual(this.userIsThumbUp, feedsModel.userIsThumbUp) && Intrinsics.areEqual(this.viewCounts, feedsModel.viewCounts) && Intrinsics.areEqual(this.images, feedsModel.images) && Intrinsics.areEqual(this.videoUrls, feedsModel.videoUrls) && Intrinsics.areEqual(this.auditStatus, feedsModel.auditStatus);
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
        // The write order must match createFromParcel step for step, because a Parcel has no field
        // names.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.feedId);
        parcel.writeParcelable(this.userInfo, flags);
        parcel.writeInt(this.releaseTime);
        parcel.writeString(this.content);
        parcel.writeLong(this.thumbUpCount);
        parcel.writeInt(this.userIsThumbUp ? 1 : 0);
        parcel.writeLong(this.viewCounts);
        List<PhotoInfo> list = this.images;
        // Each list is written as a presence flag, then its size and items. For example, two
        // photos give 1, 2, photo, photo; null gives only 0; an empty list gives 1, 0 and reads
        // back as an empty list rather than null.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PhotoInfo photoInfo = (PhotoInfo) it.next();
                parcel.writeParcelable(photoInfo, flags);
            }
        } else {
            parcel.writeInt(0);
        }
        List<VideoInfo> list2 = this.videoUrls;
        if (list2 != null) {
            parcel.writeInt(1);
            parcel.writeInt(list2.size());
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                VideoInfo videoInfo = (VideoInfo) it2.next();
                parcel.writeParcelable(videoInfo, flags);
            }
        } else {
            parcel.writeInt(0);
        }
        // auditStatus is written last, after both lists.
        parcel.writeInt(this.auditStatus);
    }

    public static final class FeedsModelCreator implements Creator<FeedsModel> {
        public final FeedsModel createFromParcel(Parcel in) {
            ArrayList<PhotoInfo> photoInfos;
            Intrinsics.checkNotNullParameter(in, "in");
            long feedId = in.readLong();
            // FeedsModel's class loader is used so the nested user, photo and video objects can be
            // resolved.
            UserInfo userInfo = in.readParcelable(FeedsModel.class.getClassLoader());
            int releaseTime = in.readInt();
            String content = in.readString();
            long thumbUpCount = in.readLong();
            boolean userIsThumbUp = in.readInt() != 0;
            long viewCounts = in.readLong();
            ArrayList<VideoInfo> videoInfos = null;
            // A zero flag leaves the list null, which reproduces a null list from the writer.
            if (in.readInt() != 0) {
                int photoCount = in.readInt();
                photoInfos = new ArrayList<>(photoCount);
                for (int i = 0; i != photoCount; i++) {
                    photoInfos.add((PhotoInfo) in.readParcelable(FeedsModel.class.getClassLoader()));
                }
            } else {
                photoInfos = null;
            }
            if (in.readInt() != 0) {
                int videoCount = in.readInt();
                videoInfos = new ArrayList<>(videoCount);
                for (int i2 = 0; i2 != videoCount; i2++) {
                    videoInfos.add((VideoInfo) in.readParcelable(FeedsModel.class.getClassLoader()));
                }
            }
            // auditStatus is read inside the argument list; Java evaluates arguments left to
            // right, so it is read after the video list, matching the write order. Passing false
            // skips the null checks for userInfo and content.
            return new FeedsModel(feedId, userInfo, releaseTime, content, thumbUpCount, userIsThumbUp, viewCounts, photoInfos, videoInfos, in.readInt(), false);
        }

        public final FeedsModel[] newArray(int size) {
            // Lets Android allocate typed arrays when it unparcels several models at once.
            return new FeedsModel[size];
        }
    }

    // The names the own-feed list reads the fields by. images and videoUrls come raw: their rows
    // take the photos and videos as they are.
    public final long getFeedId() { return feedId; }
    public final int getReleaseTime() { return releaseTime; }
    public final String getContent() { return content; }
    public final long getViewCounts() { return viewCounts; }
    public final long getThumbUpCount() { return thumbUpCount; }
    public final boolean getUserIsThumbUp() { return userIsThumbUp; }
    public final List getImages() { return images; }
    public final List getVideoUrls() { return videoUrls; }
    public final int getAuditStatus() { return auditStatus; }
}

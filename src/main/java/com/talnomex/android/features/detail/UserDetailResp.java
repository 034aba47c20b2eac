/*
 * Holds one user's detail payload as Gson decodes it from JSON keys such as user_info and
 * photo_list1, and carries it across Android component boundaries as a Parcelable. The constructor
 * only stores the ten values: all fields are final, and any of them except the boolean and the
 * long may be null. equals and hashCode cover all ten fields, and lists are compared by content.
 * writeToParcel and CREATOR.createFromParcel must agree on field order and on the flag-then-count
 * layout of the four object lists, because a Parcel carries no field names.
 */
package com.talnomex.android.features.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.GiftRecord;
import pub.fury.im.features.user.HobbyResp;
import pub.fury.im.features.user.PhotoInfo;
import pub.fury.im.features.user.TagResp;
import pub.fury.im.features.user.UserInfoRich;
import pub.fury.im.features.user.VideoInfo;

import shared.text.helper.format.TextFormatter;

public final class UserDetailResp implements Parcelable {
  /**
   * Gson fills each field from the JSON key in its annotation, so renaming a field is harmless but
   * changing a key string breaks decoding. A key missing from the JSON leaves the field null,
   * false or 0.
   */
  @SerializedName("user_info") public final UserInfoRich userInfo;
  @SerializedName("photo_list1") public final List<PhotoInfo> avatarPhotoList;
  @SerializedName("photo_list2") public final List<PhotoInfo> albumPhotoList;
  @SerializedName("gift_list") public final List<GiftRecord> giftRecords;
  @SerializedName("love_answer_list") public final List<String> loveAnswerList;
  @SerializedName("interest_list") public final HobbyResp interestList;
  @SerializedName("tag_list") public final TagResp tagList;
  @SerializedName("in_black_list") public final boolean inBlackList;
  @SerializedName("next_user_id") public final long nextUserId;
  @SerializedName("video_list") public final List<VideoInfo> videoList;

  /**
   * Stores the arguments as given, with no copies and no null checks, so the lists stay shared
   * with the caller and later changes to them show up in equals and hashCode.
   */
  public UserDetailResp(UserInfoRich userInfoRich,
      List<PhotoInfo> avatarPhotoList, List<PhotoInfo> albumPhotoList, List<GiftRecord> giftRecords,
      List<String> loveAnswerList,
      HobbyResp hobbyResp, TagResp tagResp, boolean inBlackList, long nextUserId,
      List<VideoInfo> videoList) {
    this.userInfo = userInfoRich;
    this.avatarPhotoList = avatarPhotoList;
    this.albumPhotoList = albumPhotoList;
    this.giftRecords = giftRecords;
    this.loveAnswerList = loveAnswerList;
    this.interestList = hobbyResp;
    this.tagList = tagResp;
    this.inBlackList = inBlackList;
    this.nextUserId = nextUserId;
    this.videoList = videoList;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once. Otherwise the other object must be a UserDetailResp
    // whose ten fields all match. Intrinsics.areEqual treats two nulls as equal and otherwise
    // calls equals, so two lists match when they hold equal elements in the same order.
    if (this != other) {
      if (other instanceof UserDetailResp) {
        UserDetailResp resp = (UserDetailResp) other;
        if (Intrinsics.areEqual(this.userInfo, resp.userInfo)
            && Intrinsics.areEqual(this.avatarPhotoList, resp.avatarPhotoList)
            && Intrinsics.areEqual(this.albumPhotoList, resp.albumPhotoList) && Intrinsics.areEqual(
            this.giftRecords,
            resp.giftRecords) && Intrinsics.areEqual(this.loveAnswerList, resp.loveAnswerList)
            && Intrinsics.areEqual(
            this.interestList, resp.interestList) && Intrinsics.areEqual(this.tagList, resp.tagList)
            && this.inBlackList == resp.inBlackList && this.nextUserId == resp.nextUserId
            && Intrinsics.areEqual(this.videoList, resp.videoList)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Folds the fields in declaration order as result = (result + h) * 31, using 0 for a null field
   * and 1 or 0 for the flag; the video list hash is added last with no further multiply. Example:
   * with every reference null, inBlackList true and nextUserId 0, the result is 0 up to the flag,
   * then ((0 + 1) * 31 + 0) * 31 = 961, and 961 + 0 = 961.
   */
  @Override public int hashCode() {
    UserInfoRich info = this.userInfo;
    int videoHash = 0;
    int result = (info != null ? info.hashCode() : 0) * 31;

    List<PhotoInfo> avatars = this.avatarPhotoList;
    result = (result + (avatars != null ? avatars.hashCode() : 0)) * 31;

    List<PhotoInfo> albums = this.albumPhotoList;
    result = (result + (albums != null ? albums.hashCode() : 0)) * 31;

    List<GiftRecord> gifts = this.giftRecords;
    result = (result + (gifts != null ? gifts.hashCode() : 0)) * 31;

    List<String> answers = this.loveAnswerList;
    result = (result + (answers != null ? answers.hashCode() : 0)) * 31;

    HobbyResp hobby = this.interestList;
    result = (result + (hobby != null ? hobby.hashCode() : 0)) * 31;

    TagResp tags = this.tagList;
    result = (result + (tags != null ? tags.hashCode() : 0)) * 31;

    int blackListFlag = this.inBlackList ? 1 : 0;
    if (blackListFlag != 0) {
      blackListFlag = 1;
    }

    // Long.hashCode XORs the high and low 32 bits, so ids beyond the int range still change the
    // hash.
    result = ((result + blackListFlag) * 31 + Long.hashCode(this.nextUserId)) * 31;
    List<VideoInfo> videos = this.videoList;
    if (videos != null) {
      videoHash = videos.hashCode();
    }

    return result + videoHash;
  }

  @Override
  public String toString() {
    // The first label is userInfoRich and the last is videos, following the constructor parameters
    // rather than the field names, so search logs by these labels.
    StringBuilder builder = TextFormatter.start("UserDetailResp(userInfoRich=");
    builder.append(this.userInfo);
    builder.append(", avatarPhotoList=");
    builder.append(this.avatarPhotoList);
    builder.append(", albumPhotoList=");
    builder.append(this.albumPhotoList);
    builder.append(", giftRecords=");
    builder.append(this.giftRecords);
    builder.append(", loveAnswerList=");
    builder.append(this.loveAnswerList);
    builder.append(", interestList=");
    builder.append(this.interestList);
    builder.append(", tagList=");
    builder.append(this.tagList);
    builder.append(", inBlackList=");
    builder.append(this.inBlackList);
    builder.append(", nextUserId=");
    builder.append(this.nextUserId);
    builder.append(", videos=");
    return TextFormatter.finish(builder, this.videoList, ")");
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes in the exact order createFromParcel reads: userInfo, the three object lists, the string
   * list, interests, tags, the flag, the id, then the video list. Reordering either side shifts
   * every later read.
   */
  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(userInfo, flags);
    Iterator iterator;
    // A null list is written as a single 0, which the reader turns back into null. A non-null
    // list, even an empty one, goes through writeSizeAndIterate, and the reader expects a nonzero
    // flag and then the element count from it; that is what lets an empty list come back empty
    // rather than null.
    if (avatarPhotoList != null) {
      iterator = TextFormatter.writeSizeAndIterate(parcel, 1, avatarPhotoList);

      while (iterator.hasNext()) {
        // writeParcelable records each element's class along with its data, so readParcelable can
        // rebuild the right type.
        parcel.writeParcelable((Parcelable) iterator.next(), flags);
      }
    } else {
      parcel.writeInt(0);
    }

    if (albumPhotoList != null) {
      iterator = TextFormatter.writeSizeAndIterate(parcel, 1, albumPhotoList);

      while (iterator.hasNext()) {
        parcel.writeParcelable((Parcelable) iterator.next(), flags);
      }
    } else {
      parcel.writeInt(0);
    }

    if (giftRecords != null) {
      iterator = TextFormatter.writeSizeAndIterate(parcel, 1, giftRecords);

      while (iterator.hasNext()) {
        parcel.writeParcelable((Parcelable) iterator.next(), flags);
      }
    } else {
      parcel.writeInt(0);
    }

    // writeStringList handles null on its own, so this list needs no flag, and
    // createStringArrayList gives the null back.
    parcel.writeStringList(loveAnswerList);
    parcel.writeParcelable(interestList, flags);
    parcel.writeParcelable(tagList, flags);
    // The boolean is written as an int because the reader compares readInt with 0.
    parcel.writeInt(inBlackList ? 1 : 0);
    parcel.writeLong(nextUserId);
    if (videoList != null) {
      iterator = TextFormatter.writeSizeAndIterate(parcel, 1, videoList);

      while (iterator.hasNext()) {
        parcel.writeParcelable((Parcelable) iterator.next(), flags);
      }
    } else {
      parcel.writeInt(0);
    }
  }

  public static final Parcelable.Creator<UserDetailResp> CREATOR = new Parcelable.Creator() {
    public UserDetailResp createFromParcel(Parcel in) {
      // Every nested object is read with this class's ClassLoader, which readParcelable uses to
      // find the concrete class named in the parcel.
      UserInfoRich userInfo = in.readParcelable(UserDetailResp.class.getClassLoader());
      // Starts as null because the video list, read last, has no else branch and must stay null
      // when its flag is 0.
      ArrayList<VideoInfo> videoList = null;
      ArrayList<PhotoInfo> avatarList;
      // A 0 flag means the list was null when written. Otherwise the next int is the element
      // count, used as the initial capacity and counted down to zero as items are read.
      if (in.readInt() != 0) {
        int count = in.readInt();
        avatarList = new ArrayList<>(count);

        while (count != 0) {
          avatarList.add(in.readParcelable(UserDetailResp.class.getClassLoader()));
          --count;
        }
      } else {
        avatarList = null;
      }
      ArrayList<PhotoInfo> albumList;
      if (in.readInt() != 0) {
        int count = in.readInt();
        albumList = new ArrayList<>(count);

        while (count != 0) {
          albumList.add(in.readParcelable(UserDetailResp.class.getClassLoader()));
          --count;
        }
      } else {
        albumList = null;
      }
      ArrayList<GiftRecord> giftList;
      if (in.readInt() != 0) {
        int count = in.readInt();
        giftList = new ArrayList<>(count);

        while (count != 0) {
          giftList.add(in.readParcelable(UserDetailResp.class.getClassLoader()));
          --count;
        }
      } else {
        giftList = null;
      }

      ArrayList<String> loveAnswers = in.createStringArrayList();
      HobbyResp hobby = in.readParcelable(UserDetailResp.class.getClassLoader());
      TagResp tags = in.readParcelable(UserDetailResp.class.getClassLoader());
      // Any nonzero int reads back as true.
      boolean inBlackList = in.readInt() != 0;
      long nextUserId = in.readLong();
      if (in.readInt() != 0) {
        int count = in.readInt();
        videoList = new ArrayList<>(count);

        while (count != 0) {
          videoList.add(in.readParcelable(UserDetailResp.class.getClassLoader()));
          --count;
        }
      }
      return new UserDetailResp(userInfo, avatarList, albumList, giftList, loveAnswers, hobby, tags,
          inBlackList, nextUserId, videoList);
    }

    // Required by Parcelable.Creator for arrays; every slot starts null.
    public UserDetailResp[] newArray(int size) {
      return new UserDetailResp[size];
    }
  };
}

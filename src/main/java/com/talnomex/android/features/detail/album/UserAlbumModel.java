/*
 * One album image entry: a url plus a mutable selected flag, with value equality on both. It is
 * written to a Parcel as the url string followed by the flag as an int.
 */
package com.talnomex.android.features.detail.album;

import android.os.Parcel;
import android.os.Parcelable;

import shared.text.helper.format.TextFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class UserAlbumModel implements Parcelable {

  public final String url;

  /**
   * This flag is mutable yet part of equals and hashCode, so changing it changes both, and an
   * instance stored in a hash-based collection is no longer found there after the change.
   */
  public boolean selected;

  public UserAlbumModel(String url, boolean selected) {
    super();
    this.url = url;
    this.selected = selected;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // createFromParcel reads the string and then the int in this same order; any nonzero int reads
    // back as true.
    parcel.writeString(url);
    parcel.writeInt(selected ? 1 : 0);
  }

  public static final Creator<UserAlbumModel> CREATOR = new Creator() {
    public UserAlbumModel createFromParcel(Parcel parcel) {
      return new UserAlbumModel(parcel.readString(), parcel.readInt() != 0);
    }

    public UserAlbumModel[] newArray(int i) {
      return new UserAlbumModel[i];
    }

  };

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof UserAlbumModel) {
        UserAlbumModel userAlbumModel = (UserAlbumModel) obj;
        // Intrinsics.areEqual lets a null url match only another null url.
        if (!Intrinsics.areEqual(this.url, userAlbumModel.url) || this.selected != userAlbumModel.selected) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    String str = this.url;
    int ret = str != null ? str.hashCode() : 0;
    int selectedHash = selected ? 1 : 0;
    // Example: a null url with selected true hashes to 0 * 31 + 1 = 1.
    return (ret * 31) + selectedHash;
  }

  @Override
  public String toString() {
    StringBuilder sb = TextFormatter.start("UserAlbumModel(url=");
    sb.append(this.url);
    sb.append(", selected=");
    return TextFormatter.finishWithFlag(sb, this.selected, ")");
  }
}

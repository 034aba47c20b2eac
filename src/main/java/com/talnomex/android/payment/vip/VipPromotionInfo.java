/*
 * Holds one optional content string, read from JSON under the key content, and lets it be passed
 * between Android components as a Parcelable. The parcel carries only that string. Equality and
 * hashing depend on it alone, so two instances whose content is the same, or null in both, are
 * equal.
 */
package com.talnomex.android.payment.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class VipPromotionInfo implements Parcelable {
    public static final Parcelable.Creator<VipPromotionInfo> CREATOR = new VipPromotionInfoCreator();
    @SerializedName("content")
    public final String content;

    public static final class VipPromotionInfoCreator implements Parcelable.Creator<VipPromotionInfo> {
        @Override // android.os.Parcelable.Creator
        public VipPromotionInfo createFromParcel(Parcel parcel) {
            // Reads back the single string that writeToParcel writes, so the two methods must keep
            // the same fields in the same order.
            return new VipPromotionInfo(parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public VipPromotionInfo[] newArray(int size) {
            return new VipPromotionInfo[size];
        }
    }

    /**
     * The no-argument form leaves content null, which equals and hashCode treat as an ordinary
     * value.
     */
    public VipPromotionInfo() {
        this.content = null;
    }

    public VipPromotionInfo(String content) {
        this.content = content;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.content);
    }

    @Override // java.lang.Object
    public String toString() {
        return "VipPromotionInfo(content=" + this.content + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        String content = this.content;
        if (content != null) {
            return content.hashCode();
        }
        // Null content hashes to 0, in line with equals treating two null contents as equal.
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VipPromotionInfo) && Intrinsics.areEqual(this.content, ((VipPromotionInfo) obj).content);
        }
        return true;
    }
}

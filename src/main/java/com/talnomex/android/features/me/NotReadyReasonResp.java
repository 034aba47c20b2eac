/*
 * A value type of four strings (an image URL, HTML content, a positive button label and jump
 * routing info), filled by Gson from the snake_case keys named in @SerializedName. As a Parcelable
 * it can pass between Android components. equals, hashCode and toString all use the four fields.
 */
package com.talnomex.android.features.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NotReadyReasonResp implements Parcelable {
    /**
     * Reads the strings in the order imageUrl, contentHtml, posBtnText, jumpRouterInfo, which must
     * match writeToParcel; a null string read back makes the constructor's checks throw.
     */
    public static final Parcelable.Creator<NotReadyReasonResp> CREATOR = new Parcelable.Creator<NotReadyReasonResp>() {
        @Override
        public NotReadyReasonResp createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new NotReadyReasonResp(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public NotReadyReasonResp[] newArray(int size) {
            return new NotReadyReasonResp[size];
        }
    };
    @SerializedName("content_html")
    public final String contentHtml;
    @SerializedName("image_url")
    public final String imageUrl;
    @SerializedName("jump_router_info")
    public final String jumpRouterInfo;
    @SerializedName("pos_btn_text")
    public final String posBtnText;

    /**
     * Every field starts as an empty string rather than null.
     */
    public NotReadyReasonResp() {
        this("", "", "", "");
    }

    /**
     * The argument order differs from the field declaration order; any null argument throws before
     * a field is assigned.
     */
    public NotReadyReasonResp(String imageUrl, String contentHtml, String posBtnText, String jumpRouterInfo) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(contentHtml, "contentHtml");
        Intrinsics.checkNotNullParameter(posBtnText, "posBtnText");
        Intrinsics.checkNotNullParameter(jumpRouterInfo, "jumpRouterInfo");
        this.imageUrl = imageUrl;
        this.contentHtml = contentHtml;
        this.posBtnText = posBtnText;
        this.jumpRouterInfo = jumpRouterInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equal when it is the same instance, or another NotReadyReasonResp whose four strings all
     * match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NotReadyReasonResp)) {
                return false;
            }
            NotReadyReasonResp other = (NotReadyReasonResp) obj;
            if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl) || !Intrinsics.areEqual(this.contentHtml, other.contentHtml) || !Intrinsics.areEqual(this.posBtnText, other.posBtnText) || !Intrinsics.areEqual(this.jumpRouterInfo, other.jumpRouterInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines the four string hashes in declared order with multiplier 31, counting a null as 0,
     * so equal objects always hash alike.
     */
    public int hashCode() {
        String imageUrl = this.imageUrl;
        int last = 0;
        int hash1 = (imageUrl != null ? imageUrl.hashCode() : 0) * 31;
        String contentHtml = this.contentHtml;
        int hash2 = (hash1 + (contentHtml != null ? contentHtml.hashCode() : 0)) * 31;
        String posBtnText = this.posBtnText;
        int hash3 = (hash2 + (posBtnText != null ? posBtnText.hashCode() : 0)) * 31;
        String jumpRouterInfo = this.jumpRouterInfo;
        if (jumpRouterInfo != null) {
            last = jumpRouterInfo.hashCode();
        }
        return hash3 + last;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("NotReadyReasonResp(imageUrl=");
        builder.append(this.imageUrl);
        builder.append(", contentHtml=");
        builder.append(this.contentHtml);
        builder.append(", posBtnText=");
        builder.append(this.posBtnText);
        builder.append(", jumpRouterInfo=");
        builder.append(this.jumpRouterInfo);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.contentHtml);
        parcel.writeString(this.posBtnText);
        parcel.writeString(this.jumpRouterInfo);
    }
}

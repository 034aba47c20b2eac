/*
 * Holds the party request replies as Gson reads them. It also holds RedPacketInfo, which is passed
 * to the grab modal as a Parcelable.
 */
package com.talnomex.android.features.session.party

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo
import pub.fury.im.imsdk.session.party.PartyInfo

/** party/list. */
class PartyListResp(val list: List<PartyInfo>? = null)

/** party/members, one page. */
class PartyMemberListResp(
    val list: List<UserInfo>? = null,
    @SerializedName("is_last_page") val isLastPage: Boolean = false,
)

/** party/top: the ranking, best first. */
class TopListResp(val list: List<TopListItem>? = null)

/**
 * One ranking row: the user and their value.
 */
class TopListItem(
    @SerializedName("user_info") val userInfo: UserInfo? = null,
    val value: Long = 0,
)

/** account/red_packet/open: what the current user grabbed. */
class RedPacketOpenResp(
    @SerializedName("red_packet_id") val redPacketId: Long = 0,
    val diamonds: Int = 0,
)

/** account/red_packet/detail. */
class RedPacketDetailResp(
    val id: Long = 0,
    @SerializedName("party_id") val partyId: Long = 0,
    @SerializedName("user_info") val userInfo: UserInfo? = null,
    val blessing: String? = null,
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("remaining_count") val remainingCount: Int = 0,
    @SerializedName("total_diamonds") val totalDiamonds: Int = 0,
    @SerializedName("grabbed_diamonds") val grabbedDiamonds: Int = 0,
    val records: List<RedPacketRecord>? = null,
)

/**
 * One grab of a red packet: who grabbed it and how many diamonds they got.
 */
class RedPacketRecord(val user: UserInfo, val diamonds: Int = 0)

/** A red packet as a party message carries it; the "red_packet_info" argument of the grab modal. */
class RedPacketInfo(val id: Long, val blessing: String?) : Parcelable {
    /**
     * Writes id, then blessing. createFromParcel reads them back in the same order, so the two
     * methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(blessing)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up to rebuild a Parcelable.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedPacketInfo> {
            override fun createFromParcel(source: Parcel) = RedPacketInfo(source.readLong(), source.readString())
            // Makes an all-null array of the requested size.
            override fun newArray(size: Int) = arrayOfNulls<RedPacketInfo>(size)
        }
    }
}

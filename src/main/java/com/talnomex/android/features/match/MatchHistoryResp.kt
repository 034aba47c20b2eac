package com.talnomex.android.features.match

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** One page of the users the signed-in user was matched with (voice or video). */
data class MatchHistoryResp(
    @JvmField @SerializedName("list") val users: List<UserInfo>? = null,
    @JvmField @SerializedName("next_page") val nextPage: Int = 0,
    @JvmField @SerializedName("is_last") val isLast: Boolean = false,
)

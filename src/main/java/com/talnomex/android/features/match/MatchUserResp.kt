package com.talnomex.android.features.match

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** One voice or video match round: status -1 when nobody was found, else the matched user. */
data class MatchUserResp(
    @JvmField @SerializedName("status") val status: Int = 0,
    @JvmField @SerializedName("token") val token: String? = null,
    @JvmField @SerializedName("user_info") val userInfo: UserInfo? = null,
)

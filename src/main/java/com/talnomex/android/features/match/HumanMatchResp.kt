package com.talnomex.android.features.match

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** One page of nearby users read as match candidates. */
data class HumanMatchResp(
    @JvmField @SerializedName("list") val users: List<UserInfo>? = null,
    @JvmField @SerializedName("next_page") val nextPage: Int = 0,
    @JvmField @SerializedName("is_last") val isLast: Boolean = false,
)

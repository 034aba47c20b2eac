package com.talnomex.android.features.session.chat

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** `user/titan/latest_boy_vip`: the newest VIP men. */
data class NewVipUserListResp(
    @SerializedName("list") val list: List<UserInfo>? = null,
)

package com.talnomex.android.features.session.chat.minetia

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** One visitor of the signed-in user's page: the visitor, the last visit's time and the visit count. */
data class MineTiaModel(
    @JvmField @SerializedName("sn") val sn: String? = null,
    @JvmField @SerializedName("user") val user: UserInfo = UserInfo(),
    @JvmField @SerializedName("time") val time: Long = 0,
    @JvmField @SerializedName("count") val count: Int = 0,
)

package com.talnomex.android.features.session.rallaLia

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** One user I like who came online: the user and when I liked them. */
data class UserRallaLiaItem(
    @JvmField @SerializedName("sn") val sn: String? = null,
    @JvmField @SerializedName("user_info") val userInfo: UserInfo = UserInfo(),
    @JvmField @SerializedName("time") val time: Long = 0,
)

/** One page of online notices (`sns/titan/online_notice`): the items, the count on this page and the next page. */
data class UserRallaLiaListResp(
    @JvmField @SerializedName("list") val list: List<UserRallaLiaItem>? = null,
    @JvmField @SerializedName("total") val total: Int = 0,
    @JvmField @SerializedName("next_page") val nextPage: Int = 0,
)

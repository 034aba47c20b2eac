package com.talnomex.android.features.match

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/**
 * One page of the users who like the signed-in user (`sns/titan/like_list`): the users, the page
 * served, the count of all likers, and the users the signed-in user likes.
 */
data class MatchLikeResp(
    @JvmField @SerializedName("list") val users: List<UserInfo>? = null,
    @JvmField @SerializedName("next_page") val nextPage: Int = 0,
    @JvmField @SerializedName("total") val total: Int = 0,
    @JvmField @SerializedName("liked_users") val likedUsers: List<UserInfo>? = null,
)

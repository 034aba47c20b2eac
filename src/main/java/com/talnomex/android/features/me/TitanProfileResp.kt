package com.talnomex.android.features.me

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfoRich
import pub.fury.im.features.user.UserProps

/**
 * The signed-in user's profile (profile/titan/info). basicProfileStatus and
 * realPersonAuthStatus are 2 while that step is still due.
 */
data class TitanProfileResp(
    @JvmField @SerializedName("info") val info: UserInfoRich,
    @JvmField @SerializedName("user_info") val userInfo: UserInfoRich,
    @JvmField @SerializedName("photos") val photos: List<PhotoInfo>? = null,
    @JvmField @SerializedName("follow_count") val followCount: Int = 0,
    @JvmField @SerializedName("fans_count") val fansCount: Int = 0,
    @JvmField @SerializedName("visitor_count") val visitorCount: Int = 0,
    @JvmField @SerializedName("props") val props: UserProps? = null,
    @JvmField @SerializedName("recommend") val recommend: Recommend,
    @JvmField @SerializedName("auth_status") val authStatus: AuthStatusInfo? = null,
    @JvmField @SerializedName("basic_profile_status") val basicProfileStatus: Int = 0,
    @JvmField @SerializedName("real_person_auth_status") val realPersonAuthStatus: Int = 0,
    @JvmField @SerializedName("not_ready_reason") val notReadyReason: NotReadyReasonResp? = null
) {
    data class Recommend(@JvmField @SerializedName("need_show_recommend") val needShowRecommend: Boolean = false)
}

package com.talnomex.android.features.me

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.EmotionalQAInDetail
import pub.fury.im.features.user.Hobby
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfoRich
import pub.fury.im.features.user.UserProps
import pub.fury.im.features.user.VideoInfo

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
    // The edit page's lists: the offered tags and hobbies, the chosen hobbies, the emotion Q&A,
    // the reward notice for finishing the profile, the user's videos and the match switch.
    @JvmField @SerializedName("tags") val tags: List<String>? = null
    @JvmField @SerializedName("hobbies") val hobbies: List<Hobby>? = null
    @JvmField @SerializedName("selected_hobbies") val selectedHobbies: List<Hobby>? = null
    @JvmField @SerializedName("emotion_qa") val emotionQa: EmotionQa = EmotionQa()
    @JvmField @SerializedName("task_rewards_note") val taskRewardsNote: TaskRewardsNote? = null
    @JvmField @SerializedName("videos") val videos: List<VideoInfo>? = null
    @JvmField @SerializedName("profile_info_match") val profileInfoMatch: ProfileInfoMatch? = null

    /** The emotion Q&A answered so far. */
    data class EmotionQa(@JvmField @SerializedName("text") val text: List<EmotionalQAInDetail>? = null)

    /** Whether matching by profile is on. */
    data class ProfileInfoMatch(@JvmField @SerializedName("enabled") val enabled: Boolean = false)

    data class Recommend(@JvmField @SerializedName("need_show_recommend") val needShowRecommend: Boolean = false)
}

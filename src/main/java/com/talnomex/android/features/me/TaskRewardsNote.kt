package com.talnomex.android.features.me

import com.google.gson.annotations.SerializedName

/** The rewards the server offers for finishing the profile: a notice and one label per task. */
class TaskRewardsNote(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("tip") val tip: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("upload_video_bg_reward_text") val uploadVideoBgRewardText: String?,
    @SerializedName("upload_voice_reward_text") val uploadVoiceRewardText: String?,
    @SerializedName("upload_photo_reward_text") val uploadPhotoRewardText: String?,
    @SerializedName("complete_profile_text") val completeProfileText: String?,
    @SerializedName("upload_personal_video_bg_reward_text") val uploadPersonalVideoBgRewardText: String?,
)

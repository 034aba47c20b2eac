package com.talnomex.android.features.match

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** One line of the match broadcast: who matched, the text shown and when. */
data class MatchDanmu(
    @JvmField @SerializedName("user_info") val userInfo: UserInfo? = null,
    @JvmField @SerializedName("content") val content: String? = null,
    @JvmField @SerializedName("time") val time: Long = 0,
)

/** The latest voice-match broadcast lines. */
data class VoiceMatchDanmuListResp(@JvmField @SerializedName("list") val list: List<MatchDanmu>? = null)

/** The latest video-match broadcast lines. */
data class VideoMatchDanmuListResp(@JvmField @SerializedName("list") val list: List<MatchDanmu>? = null)

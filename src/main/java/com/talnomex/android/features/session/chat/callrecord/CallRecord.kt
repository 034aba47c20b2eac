package com.talnomex.android.features.session.chat.callrecord

import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserInfo

/** One call of the current user with [user], as `account/call_list` sends it; [time] in ms. */
data class CallRecord(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("user") val user: UserInfo = UserInfo(),
    @SerializedName("is_video") val isVideo: Boolean = false,
    @SerializedName("is_outgoing") val isOutgoing: Boolean = false,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("time") val time: Long = 0,
)

/** A page of [CallRecord]s; [nextPage] is the page to ask for next. */
data class CallRecordListResp(
    @SerializedName("records") val records: List<CallRecord>? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("next_page") val nextPage: Int = 0,
)

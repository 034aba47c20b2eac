package com.talnomex.android.features.session.notice

import com.google.gson.annotations.SerializedName

/** A system notice; [link] is a route uri opened on tap, [time] in ms. */
data class NoticeModel(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("time") val time: Long = 0,
)

/** A page of `profile/titan/notice`; [nextPage] is the page to ask for next. */
data class NoticeListResp(
    @SerializedName("notices") val notices: List<NoticeModel>? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("next_page") val nextPage: Int = 0,
)

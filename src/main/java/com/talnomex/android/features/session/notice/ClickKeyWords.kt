package com.talnomex.android.features.session.notice

import com.google.gson.annotations.SerializedName

/** Words of a text that link to a page: [text] shown, [url] opened on a tap. */
class ClickKeyWords(
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?,
)

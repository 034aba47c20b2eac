package pub.fury.platform.ui.webview

import com.google.gson.annotations.SerializedName

/** The answer handed back to a web page's prompt, as JSON: 0 for success, [msg] and [data]. */
data class JSResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String?,
    @SerializedName("data") val data: Any?,
)

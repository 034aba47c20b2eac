package pub.fury.platform.conf

import com.google.gson.annotations.SerializedName

/** An uploaded file: where the server keeps it. */
data class UploadResp(@JvmField @SerializedName("url") val url: String? = null)

package com.talnomex.android.features.alert.helper

import com.google.gson.annotations.SerializedName

/** One pop-up of the server's message_list: the route [path] it opens with [params]. */
data class PopUpsRespModal(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("params") val params: Map<String, Any?>?,
)

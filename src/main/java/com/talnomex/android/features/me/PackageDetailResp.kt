package com.talnomex.android.features.me

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The user's package (the items held), as the server sends it. */
data class PackageDetailResp(@JvmField @SerializedName("data") val data: JsonElement? = null)

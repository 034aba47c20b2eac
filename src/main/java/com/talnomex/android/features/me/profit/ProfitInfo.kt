package com.talnomex.android.features.me.profit

import com.google.gson.annotations.SerializedName

/** The user's earnings: points held and what they are worth in yuan. */
class ProfitInfo(
    @SerializedName("integral") val integral: Int,
    @SerializedName("money") val money: String?,
)

package com.talnomex.android.features.me.profit

import com.google.gson.annotations.SerializedName

/** One change of the user's coins: [type] 1 in, 2 out, [balance] left after it; [time] in ms. */
class CoinBillHistoryModel(
    @JvmField @SerializedName("title") val title: String?,
    @JvmField @SerializedName("desc") val desc: String?,
    @JvmField @SerializedName("type") val type: Int,
    @JvmField @SerializedName("amount") val amount: Int,
    @JvmField @SerializedName("balance") val balance: Int,
    @JvmField @SerializedName("time") val time: Long,
)

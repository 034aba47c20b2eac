package pub.fury.im.features.user

import com.google.gson.annotations.SerializedName

/** One spending of coins: what for, how many, when (as the server writes it). */
class ConsumeLog(
    @JvmField @SerializedName("title") val title: String?,
    @JvmField @SerializedName("amount") val amount: Int,
    @JvmField @SerializedName("time") val time: String?,
)

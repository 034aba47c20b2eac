package pub.fury.im.features.playground

import com.google.gson.annotations.SerializedName

/** The seven-day check-in as the server sends it: one entry per day, in on-screen order. */
data class CheckInDetailResp(
    @JvmField @SerializedName("items") val items: List<CheckInDayInfo>? = null,
)

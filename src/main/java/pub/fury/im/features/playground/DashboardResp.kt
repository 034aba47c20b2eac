package pub.fury.im.features.playground

import com.google.gson.annotations.SerializedName

/** What the home page offers the signed-in user today: the daily check-in, and the new user's rewards (one text each). */
data class DashboardResp(
    @JvmField @SerializedName("check_in_enabled") val checkInEnabled: Boolean = false,
    @JvmField @SerializedName("newbie_rewards") val newbieRewards: List<String>? = null,
)

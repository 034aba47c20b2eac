package pub.fury.im.features.user

import com.google.gson.annotations.SerializedName

/**
 * One page of users (recommend, same city, radar, voice friends): the users, the page served (the
 * lists ask for next_page + 1), and whether this page is the last.
 */
data class CityUserInfoPageResp(
    @JvmField @SerializedName("list") val users: List<UserInfo>? = null,
    @JvmField @SerializedName("next_page") val nextPage: Int = 0,
    @JvmField @SerializedName("is_last") val isLast: Boolean = false,
    @JvmField @SerializedName("total") val total: Int = 0,
)

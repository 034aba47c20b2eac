package pub.fury.im.features.user

import com.google.gson.annotations.SerializedName

/** One page of users (friends, who likes me): the users, the next page and whether this is the last. */
data class UserInfoPageResp(
    @JvmField @SerializedName("list") val users: List<UserInfo>? = null,
    @JvmField @SerializedName("next_page") val nextPage: Int = 0,
    @JvmField @SerializedName("is_end") val end: Boolean = false,
) {
    fun isEnd(): Boolean = end

    fun isEmpty(): Boolean = users.isNullOrEmpty()

    /** The page to ask for next. */
    val page: Int get() = nextPage
}

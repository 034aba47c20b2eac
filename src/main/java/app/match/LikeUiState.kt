package app.match

import pub.fury.im.features.user.UserInfo

/** The like list: the users who like me, the users I like, and whether more pages may follow. */
data class LikeUiState(
    val users: List<UserInfo>? = null,
    val likedUsers: List<UserInfo>? = null,
    val hasMore: Boolean = false,
)

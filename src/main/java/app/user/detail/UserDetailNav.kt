package app.user.detail

import app.router.Router2
import pub.fury.im.features.user.UserInfo

/** Opens a user's page from what a caller knows of the user: id and shown name. */
object UserDetailNav {
    fun openUserDetail(router: Router2, name: String, userId: Long) {
        router.openUrl("user", mapOf("userInfo" to UserInfo(uid = userId, nickname = name)))
    }
}

package im.sdk.core

import pub.fury.im.domain.entity.EUser

/** What the IM client knows of the signed-in user, set each time the own profile is loaded. */
object ServiceLocator {
    @Volatile
    var userInfo: EUser? = null
        private set

    @JvmStatic
    fun setUserInfo(user: EUser) {
        userInfo = user
    }
}

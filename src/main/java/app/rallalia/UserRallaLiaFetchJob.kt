/*
 * After an auth check of type 33, opens the given user's profile through the router of the click
 * handler's fragment.
 */
package app.rallalia

import app.util.checkAuthAndRunWithDefaults
import app.util.openUserProfile
import pub.fury.im.features.user.UserInfo

class UserRallaLiaFetchJob(
    private val parent: UserClickHandler,
    private val userInfo: UserInfo
) {
    suspend operator fun invoke() {
        checkAuthAndRunWithDefaults(activity = parent.fragment.requireActivity(), type = 33) {
            val router = parent.fragment.router
            router.openUserProfile(userInfo.id)
        }
    }
}

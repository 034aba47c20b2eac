/*
 * Opens the user route for the given user, passing it under the key userInfo, inside
 * checkAuthAndRun.
 */
package app.detail.album

import app.chat.session.openWithHandler
import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

internal suspend fun UserDetailPage.clickAvatar(user: UserInfo) =
    AppUtils.checkAuthAndRun(requireActivity(), 39) {
        routerOf().openWithHandler(
            "user", AppUtils.singletonMapOf("userInfo" to user),
            handler = { action ->
                if (action == "action_sayhi") {
                    // Only action_sayhi triggers sayHi on the feed view model; every other action
                    // is ignored.
                    feedViewModelOf().sayHi()
                }
            }
        )
    }

/*
 * Opens a chat by the given user's name and id, sending a null name as empty.
 */
package app.detail.album

import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

internal suspend fun UserDetailPage.clickMore(user: UserInfo) =
    AppUtils.checkAuthAndRun(requireActivity(), 38) {
        AppUtils.openChatWithName(routerOf(), user.getName() ?: "", user.id)
    }

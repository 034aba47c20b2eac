/*
 * Opens a chat through the page's navigator, sending a null user name as empty.
 */
package app.mine.detail

import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

internal suspend fun MineDetailPage.clickMoreCoroutine(user: UserInfo) =
    AppUtils.checkAuthAndRun(requireActivity(), 38) {
        AppUtils.openChatWithName(navigator, user.name ?: "", user.id)
    }

/*
 * Checks authorization from the controller's activity, then, on result, sends the given chat
 * through the controller's presenter rather than the activity.
 */
package app.chat.ui

import app.util.AppUtils
import pub.fury.im.domain.entity.EChat

internal suspend fun ChatSessionLoadAction.chatActionCoroutine(chat: EChat) {
    val activeRouter = controller.activity
    AppUtils.checkAuthAndRunWithDefaults(
        activeRouter = activeRouter,
        targetCode = 33,
        onResult = {
            AppUtils.sendMessage(
                activeRouter = controller.presenter,
                uri = chat
            )
        }
    )
}

/*
 * Hands the given chat straight to the page's chat-action handler.
 */
package app.chat.ui

import android.view.View
import pub.fury.im.domain.entity.EChat

internal suspend fun ChatViewAction.chatSendCoroutine(view: View, chat: EChat) {
    page.handleChatAction(chat)
}

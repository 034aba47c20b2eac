/*
 * Asks ChatSender to exchange WxGuid for this list's chat through its router.
 */
package app.chat.ui

import app.chat.session2.exchange.ChatSender

internal suspend fun Chat2MsgListUI.exchangeWxGuidCoroutine() {
    ChatSender.exchangeWxGuid(
        activeRouter = router,
        conversation = chat
    )
}

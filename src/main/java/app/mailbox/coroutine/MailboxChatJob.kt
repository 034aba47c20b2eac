package app.mailbox.coroutine

import app.util.checkAuthStatus
import app.util.sendChatMessage
import pub.fury.im.domain.entity.EChat

suspend fun MailboxChatAction.mailboxChatJob(chat: EChat) {
    // The message is sent inside the checkAuthStatus callback through the page's chat service.
    page.requireActivity().checkAuthStatus(33) {
        sendChatMessage(getChatService(page), chat)
    }
}

package app.mailbox.coroutine

import android.view.View
import com.talnomex.android.surface.home.mailbox.MailboxPage
import pub.fury.im.domain.entity.EChat

suspend fun MailboxPage.mailboxSendJob(mailboxPage: MailboxPage, view: View, chat: EChat) {
    // The chat is handed to this page's handleChatAction as is.
    handleChatAction(chat)
}

package app.mailbox.coroutine

import android.view.View
import com.talnomex.android.surface.home.mailbox.MailboxPage
import pub.fury.im.domain.entity.EChat
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun MailboxPage.mailboxSendJob(mailboxPage: MailboxPage, view: View, chat: EChat) {
    // The chat is handed to this page's long-press menu as is.
    showLongPressedDialog(chat)
}

/** [mailboxSendJob] as a task the Java long-press action hands to the page. */
class MailboxSendJob(
    private val action: MailboxViewAction,
    private val view: View,
    private val chat: EChat,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action.page.mailboxSendJob(action.page, view, chat)
}

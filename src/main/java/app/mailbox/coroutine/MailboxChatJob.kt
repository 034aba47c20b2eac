/*
 * Sends a chat message from a mailbox item once the auth check passes, using the page's chat
 * service. MailboxChatJob wraps that call as a suspend CoroutineScope lambda.
 */
package app.mailbox.coroutine

import app.util.checkAuthStatus
import app.util.sendChatMessage
import com.talnomex.android.surface.home.mailbox.MailboxPage.Companion.getChatService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import pub.fury.im.domain.entity.EChat

suspend fun MailboxChatAction.mailboxChatJob(chat: EChat) {
    page.requireActivity().checkAuthStatus(33) {
        sendChatMessage(getChatService(page), chat)
    }
}

/** [mailboxChatJob] as a task the Java click action hands to the page. */
class MailboxChatJob(
    private val action: MailboxChatAction,
    private val chat: EChat,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    /**
     * Runs the send in the coroutine that invokes this object; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = action.mailboxChatJob(chat)
}

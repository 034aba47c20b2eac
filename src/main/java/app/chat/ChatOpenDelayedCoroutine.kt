/*
 * Wraps a chat so it can run as a suspend lambda on a CoroutineScope. Each run hands the chat to
 * the handleChatAction of the holder's page.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.CoroutineScope
import pb.Conversation
import kotlin.coroutines.Continuation

class ChatOpenDelayedCoroutine(val holder: ChatItemClickHandler, val view: View, val chat: Conversation.Chat) : suspend CoroutineScope.() -> Unit {
    /** As the Java click handler builds it; the continuation is not used. */
    constructor(holder: ChatItemClickHandler, view: View, chat: Conversation.Chat, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(holder, view, chat)

    /**
     * The scope is ignored, so both entry points do the same work.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        holder.page.handleChatAction(chat)
    }
}

/*
 * Suspending action that, inside the block given to checkAuthAndRun, opens the chat session route
 * and passes the chat's serialized bytes under the key chat.
 */
package app.chat

import app.chat.session.openRoute
import app.util.checkAuthAndRun
import pb.Conversation

public final class ChatOpenCoroutine(val host: ChatItemPressedHandler, val chat: Conversation.Chat) {
    suspend operator fun invoke() {
        val activity = host.page.activity
        app.util.checkAuthAndRun(activity, 33) {
            val appRepository = host.page.repositoryOf(host.page)
            val data = mapOf("chat" to chat.toByteArray())
            appRepository.openRoute("/home@chat/session", data)
        }
    }
}

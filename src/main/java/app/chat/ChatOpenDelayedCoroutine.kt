package app.chat

import android.view.View
import pb.Conversation

class ChatOpenDelayedCoroutine(val holder: ChatItemClickHandler, val view: View, val chat: Conversation.Chat) {
    suspend operator fun invoke() {
        // Invoking only hands the chat to holder.page.handleChat.
        holder.page.handleChat(chat)
    }
}

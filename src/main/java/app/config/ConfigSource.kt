package app.config

import android.content.Context
import pb.Conversation
import pub.fury.platform.router.ui.RouterActivity

/** Opens chats found by the call records. */
object ConfigSource {

    /** Opens [chat] in the chat tab of the activity of [context]; the call kind ([isVideo]) is the row's. */
    fun openChat(context: Context, chat: Conversation.Chat, @Suppress("UNUSED_PARAMETER") isVideo: Boolean) {
        val activity = context as? RouterActivity ?: return
        activity.router.open("/home@chat/session", mapOf("chat" to chat.toByteArray()), null, null, null)
    }
}

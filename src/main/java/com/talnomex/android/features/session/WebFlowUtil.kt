package com.talnomex.android.features.session

import app.router.Router2
import pb.Conversation

/** Opens the chat session page of [chat] in the home's chat tab. */
object WebFlowUtil {
    fun open(router: Router2, chat: Conversation.Chat) {
        router.open("/home@chat/session", mapOf("chat" to chat.toByteArray()), null, null, null)
    }
}

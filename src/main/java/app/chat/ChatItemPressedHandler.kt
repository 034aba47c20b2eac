package app.chat

import pb.Conversation

/** A tap on a chat of the message list: opens its session once the check passes (ChatOpenCoroutine). */
class ChatItemPressedHandler(val page: ChatListPage) : (Conversation.Chat) -> Unit {
    override fun invoke(chat: Conversation.Chat) {
        page.launchInScope { ChatOpenCoroutine(this@ChatItemPressedHandler, chat)() }
    }
}

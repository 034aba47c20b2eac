package core.base.router

import pb.Conversation.ChatMessage

/** A page that sends the gift of a gift message again. */
interface SendSameGiftHandler {
    /** Sends [chatMessage]'s gift again; with [triggerLastGift] the user picks the gift in the gift panel instead. */
    fun continueSendSameGift(chatMessage: ChatMessage, triggerLastGift: Boolean)
}

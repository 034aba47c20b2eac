package app.chat.model.conversation.request

/** Asks for the chat with user [userId]; [create] makes it when there is none. */
class CreateChatRequest(val userId: Long, val create: Boolean)

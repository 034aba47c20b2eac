package app.common.api.chat

import pub.fury.im.domain.entity.EChat

/** Asks for the chat with user [userId]; [create] makes it when there is none. */
class ChatRequest(val userId: Long, val create: Boolean)

/** The chat asked for; null when there is none. */
class ChatResponse(val chat: EChat?)

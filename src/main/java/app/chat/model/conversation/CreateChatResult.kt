package app.chat.model.conversation

import pub.fury.im.domain.entity.EChat

/** The chat a create-chat request got; null when there is none. */
class CreateChatResult(val chat: EChat?)

package app.message.request

/** Asks whether a chat with user [userId] is open; [open] opens it when there is none yet. */
data class MessageIsOpenReq(val userId: Long, val open: Boolean)

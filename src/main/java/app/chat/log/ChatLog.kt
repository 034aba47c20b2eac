package app.chat.log

/** The log tag of the chat pages. */
class ChatLog {
    companion object {
        @JvmStatic
        val tag: String = "ChatLog"
    }
}

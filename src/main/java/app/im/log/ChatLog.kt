package app.im.log

/** The log tag of the IM chat pages. */
class ChatLog {
    companion object {
        @JvmStatic
        fun tag(): String = "OKIM/CHAT2"
    }
}

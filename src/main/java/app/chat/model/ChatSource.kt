package app.chat.model

/** Where a chat was opened from, passed along when the chat is looked up. */
enum class ChatSource {
    Unknown
}

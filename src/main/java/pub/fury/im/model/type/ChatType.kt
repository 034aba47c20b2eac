package pub.fury.im.model.type

/**
 * Kind of chat. value is stored in the chat_type and type columns: 1 one-to-one, 2 group.
 */
enum class ChatType(@JvmField val value: Int) {
    Unknown(0),
    WithUser(1),
    Group(2)
}

package pub.fury.im.model.type

/**
 * Kind of chat message. value is stored in the type column and is the number of the matching
 * pb.Session.Chat2MessageType.
 */
enum class MessageType(@JvmField val value: Int) {
    Unknown(0),
    Text(1),
    Image(2),
    Call(3),
    Gift(4),
    ExchangeWechat(5),
    ExchangeWechatGuide(6);

    companion object {
        /** A number no type has reads as Unknown. */
        @JvmStatic
        fun fromValue(value: Int): MessageType = values().firstOrNull { it.value == value } ?: Unknown

        /** The type of a pb.Session.Chat2MessageType number (AppUtils builds entities with it). */
        @JvmStatic
        fun valueOf(value: Int): MessageType = fromValue(value)
    }
}

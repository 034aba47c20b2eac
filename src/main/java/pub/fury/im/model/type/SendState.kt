package pub.fury.im.model.type

/**
 * Send progress of a message. value is stored in the send_state column.
 */
enum class SendState(@JvmField val value: Int) {
    INIT(0),
    SENDING(1),
    FAILED(2),
    FINISHED(3)
}

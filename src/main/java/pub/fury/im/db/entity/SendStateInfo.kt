package pub.fury.im.db.entity

import pub.fury.im.model.type.SendState

/**
 * The local send state of one stored message: its row id, send state, read flag and extra JSON.
 * The defaults stand for a message with no stored row.
 */
data class SendStateInfo(
    val id: Long = 0,
    val state: SendState = SendState.INIT,
    val isRead: Boolean = false,
    val extra: String? = null
) {
    /** The local row id of the message, 0 when it is not stored. */
    val localId: Long get() = id
    /** The stored read flag, which the message built from a protobuf message takes as its isRead. */
    val isLocal: Boolean get() = isRead
    val sendState: SendState get() = state
}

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
)

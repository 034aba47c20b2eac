package pub.fury.im.db.table

import androidx.room.ColumnInfo
import pub.fury.im.model.type.LockType

/**
 * Lock state of a chat, embedded in the chats table. lockMsg is the text shown over the locked
 * input.
 */
data class TLockInfo(
    @ColumnInfo(name = "is_lock") val isLock: Boolean,
    @ColumnInfo(name = "lock_type") val lockType: LockType?,
    @ColumnInfo(name = "lock_msg") val lockMsg: String?
)

package pub.fury.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import pub.fury.im.model.type.ChatType

/**
 * Row of the chats table: one conversation with userId. updateTime is in seconds. type is null
 * for a row created only to hold a lock; lockInfo is null when the chat was never locked.
 */
@Entity(tableName = "chats")
data class TChat(
    @PrimaryKey @ColumnInfo(name = "chat_id") val chatId: Long,
    @ColumnInfo(name = "user_id") val userId: Long,
    @ColumnInfo(name = "type") val type: ChatType?,
    @ColumnInfo(name = "last_msg_id") val lastMsgId: Long,
    @ColumnInfo(name = "first_msg_id") val firstMsgId: Long,
    @ColumnInfo(name = "update_time") val updateTime: Long,
    @ColumnInfo(name = "unread_count") val unreadCount: Int,
    @ColumnInfo(name = "is_pin") val isPin: Boolean,
    @ColumnInfo(name = "is_hide") val isHide: Boolean,
    @Embedded val lockInfo: TLockInfo?,
    @ColumnInfo(name = "extra") val extra: String? = null,
    @ColumnInfo(name = "flag1") val flag1: Int = 0,
    @ColumnInfo(name = "flag2") val flag2: Int = 0,
    @ColumnInfo(name = "flag3") val flag3: Int = 0,
    @ColumnInfo(name = "flag4") val flag4: Int = 0,
    @ColumnInfo(name = "flag5") val flag5: Int = 0,
    @ColumnInfo(name = "value1") val value1: String? = null,
    @ColumnInfo(name = "value2") val value2: String? = null,
    @ColumnInfo(name = "value3") val value3: String? = null,
    @ColumnInfo(name = "value4") val value4: String? = null,
    @ColumnInfo(name = "value5") val value5: String? = null
)

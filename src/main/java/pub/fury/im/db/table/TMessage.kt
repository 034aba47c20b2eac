package pub.fury.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState

/**
 * Row of the messages table. rawContent holds the serialized message content; send_time is stored
 * in whole seconds. primaryId is the local row id: 0 until the row is inserted, then assigned by
 * the database. A message not yet accepted by the server has a messageId of 0 or less and is found
 * by chat and seq.
 */
@Entity(tableName = "messages")
data class TMessage(
    @ColumnInfo(name = "message_id") val messageId: Long,
    @ColumnInfo(name = "chat_id") val chatId: Long,
    @ColumnInfo(name = "seq") val seq: Long,
    @ColumnInfo(name = "content", typeAffinity = ColumnInfo.BLOB) val rawContent: ByteArray,
    @ColumnInfo(name = "type") val type: MessageType,
    @ColumnInfo(name = "chat_type") val chatType: ChatType,
    @ColumnInfo(name = "send_time") val sendTime: Date,
    @ColumnInfo(name = "sender_id") val senderId: Long,
    @ColumnInfo(name = "receiver_id") val receiverId: Long,
    @ColumnInfo(name = "is_revoke") val isRevoke: Boolean,
    @ColumnInfo(name = "is_delete") val isDelete: Boolean,
    @ColumnInfo(name = "is_read") val isRead: Boolean,
    @ColumnInfo(name = "send_state") val state: SendState,
    @ColumnInfo(name = "extra") val extraInfo: String? = null,
    @ColumnInfo(name = "flag1") val flag1: Int = 0,
    @ColumnInfo(name = "flag2") val flag2: Int = 0,
    @ColumnInfo(name = "flag3") val flag3: Int = 0,
    @ColumnInfo(name = "flag4") val flag4: Int = 0,
    @ColumnInfo(name = "flag5") val flag5: Int = 0,
    @ColumnInfo(name = "value1") val value1: String? = null,
    @ColumnInfo(name = "value2") val value2: String? = null,
    @ColumnInfo(name = "value3") val value3: String? = null,
    @ColumnInfo(name = "value4") val value4: String? = null,
    @ColumnInfo(name = "value5") val value5: String? = null,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val primaryId: Long = 0
)

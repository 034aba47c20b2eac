package pub.fury.im.domain.entity

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import pb.Session
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState

/**
 * A chat message as the chat screens see it. id is the local row id (0 when not stored),
 * messageId the server's id, data the serialized content and sendTime in seconds. extras holds the
 * key/value pairs kept in the row's extra JSON.
 */
data class EMessage(
    val chatId: Long,
    val messageId: Long,
    val id: Long,
    val seq: Long,
    val sender: EUser,
    val receiver: EUser,
    val data: ByteArray,
    val type: MessageType,
    val sendTime: Long,
    val sendState: SendState,
    val chatType: ChatType,
    val isRevoke: Boolean,
    val isHide: Boolean,
    val isRead: Boolean
) : Parcelable {

    var extras: Map<String, String> = emptyMap()

    /** Sets [extras]; a Kotlin name for the setter (the JVM name differs so it does not clash with it). */
    @JvmName("putExtras")
    fun setExtras(map: Map<String, String>) {
        extras = map
    }

    /** [extras] as the row's extra JSON, null when there are none. */
    val extra: String?
        get() = if (extras.isEmpty()) null else JSONObject(extras).toString()

    val revoked: Boolean get() = isRevoke
    val hidden: Boolean get() = isHide
    /** Whether a received message was read. */
    val pinned: Boolean get() = isRead
    /** Where an own message stands in sending. */
    val role: SendState get() = sendState

    /** data parsed anew on each read. */
    val content: Session.Chat2Content
        get() = Session.Chat2Content.parseFrom(data)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(chatId)
        dest.writeLong(messageId)
        dest.writeLong(id)
        dest.writeLong(seq)
        sender.writeToParcel(dest, flags)
        receiver.writeToParcel(dest, flags)
        dest.writeByteArray(data)
        dest.writeString(type.name)
        dest.writeLong(sendTime)
        dest.writeString(sendState.name)
        dest.writeString(chatType.name)
        dest.writeInt(if (isRevoke) 1 else 0)
        dest.writeInt(if (isHide) 1 else 0)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(extras.size)
        for ((key, value) in extras) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EMessage> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(source: Parcel): EMessage {
                val message = EMessage(
                    source.readLong(), source.readLong(), source.readLong(), source.readLong(),
                    EUser.CREATOR.createFromParcel(source), EUser.CREATOR.createFromParcel(source),
                    source.createByteArray()!!, MessageType.valueOf(source.readString()!!), source.readLong(),
                    SendState.valueOf(source.readString()!!), ChatType.valueOf(source.readString()!!),
                    source.readInt() != 0, source.readInt() != 0, source.readInt() != 0
                )
                val extras = LinkedHashMap<String, String>()
                repeat(source.readInt()) {
                    extras[source.readString()!!] = source.readString()!!
                }
                message.extras = extras
                return message
            }

            override fun newArray(size: Int) = arrayOfNulls<EMessage>(size)
        }
    }
}

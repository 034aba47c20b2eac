package pub.fury.im.domain.entity

import android.os.Parcel
import android.os.Parcelable
import pub.fury.im.model.type.ChatType

/**
 * A conversation with user as the chat list and session screens see it. updateTime is in seconds;
 * lockInfo is null when the chat was never locked.
 */
data class EChat(
    val id: Long,
    val user: EUser,
    val type: ChatType,
    val lastMessage: EMessage?,
    val unreadCount: Int,
    val pinned: Boolean,
    val hidden: Boolean,
    val updateTime: Long,
    val lockInfo: LockInfo?
) : Parcelable {

    /** Sort key of the chat list, highest first: the time of the last activity. */
    val order: Long get() = lastTime()

    /** Send time of the last message in seconds, else the chat's update time. */
    fun lastTime(): Long = lastMessage?.sendTime ?: updateTime

    // Under the names the mailbox list uses.
    val chatId: Long get() = id
    val isTop: Boolean get() = pinned
    /** The other user's id. */
    val targetId: Long get() = user.userId
    fun peerUser(): EUser = user
    fun lastActiveTime(): Long = lastTime()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        user.writeToParcel(dest, flags)
        dest.writeString(type.name)
        // A nullable part is written as a presence flag followed, when 1, by its fields.
        if (lastMessage != null) {
            dest.writeInt(1)
            lastMessage.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(unreadCount)
        dest.writeInt(if (pinned) 1 else 0)
        dest.writeInt(if (hidden) 1 else 0)
        dest.writeLong(updateTime)
        if (lockInfo != null) {
            dest.writeInt(1)
            lockInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EChat> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(source: Parcel) = EChat(
                source.readLong(), EUser.CREATOR.createFromParcel(source), ChatType.valueOf(source.readString()!!),
                if (source.readInt() != 0) EMessage.CREATOR.createFromParcel(source) else null,
                source.readInt(), source.readInt() != 0, source.readInt() != 0, source.readLong(),
                if (source.readInt() != 0) LockInfo.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<EChat>(size)
        }
    }
}

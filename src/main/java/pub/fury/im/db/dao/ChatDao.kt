package pub.fury.im.db.dao

import pub.fury.base.db.dao.ChatSuspend
import pub.fury.im.db.table.TChat
import pub.fury.im.model.type.LockType

/**
 * Access to the chats table. Times are in seconds. The lock calls take isLock, lockType and
 * lockMsg as they should be stored; null stores NULL.
 */
abstract class ChatDao : ChatSuspend<TChat>() {

    /** The chat with this id, or null. */
    abstract suspend fun getChat(chatId: Long): TChat?

    /** Up to limit chats after the first offset ones, pinned first, then latest update first. */
    abstract suspend fun getChats(offset: Int, limit: Int): List<TChat>

    /** Sum of unread_count over the chats that are not hidden; null when there are none. */
    abstract suspend fun getUnreadCount(): Int?

    /** Adds a chat row that holds only the lock; returns -1 when the chat is already stored. */
    abstract suspend fun insertLock(chatId: Long, userId: Long, isLock: Boolean?, lockType: LockType?, lockMsg: String?): Long

    abstract suspend fun updateLock(isLock: Boolean?, lockType: LockType?, lockMsg: String?, chatId: Long)

    abstract suspend fun deleteChat(chatId: Long)

    abstract suspend fun updateLastMessage(lastMsgId: Long, updateTime: Long, chatId: Long)

    abstract suspend fun updatePin(isPin: Boolean, chatId: Long)

    /** Returns the number of rows changed. */
    abstract suspend fun updateUnreadCount(unreadCount: Int, chatId: Long): Int

    /** Stores the lock of chatId, adding the chat row when it is not stored yet. */
    open suspend fun updateChat(chatId: Long, userId: Long, isLock: Boolean?, lockType: LockType?, lockMsg: String?) {
        Companion.updateChat(this, chatId, userId, isLock, lockType, lockMsg)
    }

    companion object {
        /** The base updateChat, called by the generated DAO inside a transaction. */
        @JvmStatic
        suspend fun updateChat(dao: ChatDao, chatId: Long, userId: Long, isLock: Boolean?, lockType: LockType?, lockMsg: String?) {
            if (dao.insertLock(chatId, userId, isLock, lockType, lockMsg) == -1L) {
                dao.updateLock(isLock, lockType, lockMsg, chatId)
            }
        }
    }
}

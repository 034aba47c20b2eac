package app.di

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.layout.PreferenceStore
import app.net.ApiResult
import app.util.AppUtils
import com.blankj.utilcode.util.Utils
import imkit.IMSdk
import pub.fury.im.db.ImDatabase
import pub.fury.im.db.dao.MessageDao2
import pub.fury.im.db.dao.MessageQuery
import pub.fury.im.db.dao.QueryUserCallable
import pub.fury.im.db.dao.SendStateQuery
import pub.fury.im.db.dao.UserDaoImpl
import pub.fury.im.db.entity.SendStateInfo
import pub.fury.im.db.table.TMessage
import pub.fury.im.db.table.TUser
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.im.model.type.Gender

/** The signed-in user's IM data: one Room database per user id, and the repositories that read it. */
object ServiceLocator {

    private var opened: ImDatabase? = null
    private var databaseUid = 0L

    private val userRepository = UserRepository()
    private val messageRepository = MessageRepository()

    /** Opens the database of the signed-in user (again after a switch of user) and hands it to the conversation center. */
    @JvmStatic
    @Synchronized
    fun imDatabase(): ImDatabase {
        val uid = PreferenceStore.getLastUid() ?: 0L
        val current = opened
        if (current != null && databaseUid == uid) return current
        current?.close()
        val db = Room.databaseBuilder(Utils.getApp(), ImDatabase::class.java, "im_$uid.db").build()
        opened = db
        databaseUid = uid
        IMSdk.conversations().database = db
        return db
    }

    @JvmStatic
    fun getUserRepository(): UserRepository = userRepository

    @JvmStatic
    fun getRepository(): UserRepository = userRepository

    @JvmStatic
    fun getMessageRepository(): MessageRepository = messageRepository

    /** Users as stored in the users table. */
    class UserRepository {
        /** The stored user, or one that carries only [userId] when none is stored. */
        suspend fun getUser(userId: Long): EUser = queryUserInfoById(userId)

        suspend fun queryUserInfoById(userId: Long): EUser {
            val db = imDatabase()
            val query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE user_id = ? LIMIT 1", 1)
            query.bindLong(1, userId)
            val user = CoroutinesRoom.execute(db, false, QueryUserCallable(db.userDao() as UserDaoImpl, query))
            return user?.toEntityUser() ?: EUser(userId, "", null, "", Gender.UNKNOWN, 0, null,
                false, false, false, false, false, false, false, false, 0, 0, 0L)
        }

        private fun TUser.toEntityUser() = EUser(userId, nickname, comment, avatarUrl, sex, age, videoBgUrl,
            isVip, isOnline, isFriend, isNameAuth, isHumanAuth, isMobileAuth, isBusy, hasCoin, videoPrice,
            voicePrice, updateTime)
    }

    /** Messages as stored in the messages table. */
    class MessageRepository {
        /** The local send state of the message [messageId] of [chatId]; data is null when it is not stored. */
        suspend fun getSendStateInfo(chatId: Long, messageId: Long): ApiResult.ApiSuccess<SendStateInfo?> {
            val db = imDatabase()
            val query = RoomSQLiteQuery.acquire(
                "SELECT id, send_state, is_read, extra FROM messages WHERE chat_id = ? AND message_id = ? LIMIT 1", 2)
            query.bindLong(1, chatId)
            query.bindLong(2, messageId)
            val info = CoroutinesRoom.execute(db, false, SendStateQuery(db.messageDao() as MessageDao2, query))
            return ApiResult.ApiSuccess(info as SendStateInfo?)
        }

        /** The stored message [messageId] of [chatId] as the chat screens see it; null when it is not stored. */
        suspend fun getMessage(chatId: Long, messageId: Long): EMessage? {
            val db = imDatabase()
            val query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? AND message_id = ? LIMIT 1", 2)
            query.bindLong(1, chatId)
            query.bindLong(2, messageId)
            val row = CoroutinesRoom.execute(db, false, MessageQuery(db.messageDao() as MessageDao2, query)) as TMessage?
            return with(AppUtils) { row?.toEntityMessage() }
        }
    }
}

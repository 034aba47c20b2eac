package app.chat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.ChatTopApi
import app.chat.session.fetchWithRetry
import app.di.ServiceLocator
import app.layout.PreferenceStore
import app.net.ApiResult
import app.util.entityUser
import com.google.protobuf.MessageLite
import imkit.IMSdk
import imkit.host.ImCallback
import imkit.host.state.ImState
import imkit.message.ImMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import pb.Default
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.im.common.error.UnknownFailure
import pub.fury.im.db.table.TChat
import pub.fury.im.db.table.TLockInfo
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EUser
import pub.fury.im.domain.entity.LockInfo
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.LockType
import pub.fury.lib.meta.Failure
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException

// The chat list's data: the chats of the signed-in user's IM database, their changes, and the IM
// connection's events, for ChatListViewModel.

/** The state of the IM connection. */
typealias ConnectionState = ImState

/** An IM message as the connection hands it on. */
class MessageEvent<T>(val message: T)

/** What the IM connection tells the chat list. */
interface ConnectionListener {
    fun onMessage(message: MessageEvent<*>)
    fun onHeartBeat(heartbeat: Default.HeartBeatResponse)
    fun onFailure(failure: Failure)
    fun onStateChanged(state: ConnectionState)
    fun onReconnected()
    fun onDelay(delay: Long)

    /** Ends the listening. */
    fun release()
}

/** Why chats changed: loaded from the database, refreshed from the server, updated, or removed. */
enum class ChatChangeType { LOAD, REFRESH, UPDATE, REMOVE }

/** Chats that changed, all for the same reason. */
class ChatPushMessage(val type: ChatChangeType, val chats: List<EChat>)

private val connectionCallbacks = ConcurrentHashMap<ConnectionListener, ImCallback>()

/** Hands the IM connection's events to [listener] until [removeCallback]. */
fun ServiceLocator.refresh(listener: ConnectionListener) {
    if (connectionCallbacks.containsKey(listener)) return
    val callback = object : ImCallback {
        private var wasConnected = IMSdk.state == ImState.Connected
        override fun onImMessage(message: ImMessage<MessageLite>) = listener.onMessage(MessageEvent(message))
        override fun onHeartBeat(response: Default.HeartBeatResponse) = listener.onHeartBeat(response)
        override fun onFailure(failure: Failure) = listener.onFailure(failure)
        override fun onImStateChanged(state: ImState) {
            listener.onStateChanged(state)
            if (state == ImState.Connected && !wasConnected) listener.onReconnected()
            wasConnected = state == ImState.Connected
        }
    }
    connectionCallbacks[listener] = callback
    IMSdk.addCallback(callback)
}

fun ServiceLocator.removeCallback(listener: ConnectionListener) {
    connectionCallbacks.remove(listener)?.let { IMSdk.removeCallback(it) }
}

fun ServiceLocator.database(): ChatDatabase = ChatDatabase

fun ServiceLocator.chatRepository(): ChatRepository = ChatRepository

/** The chats table of the signed-in user's IM database; every change is posted to [chatChanges]. */
object ChatDatabase {
    private val changes = MutableLiveData<ChatPushMessage>()
    private val main = android.os.Handler(android.os.Looper.getMainLooper())
    val chatChanges: LiveData<ChatPushMessage> get() = changes

    /** The chats [offset] to [offset] + [limit], newest first. */
    suspend fun chats(offset: Int, limit: Int, @Suppress("UNUSED_PARAMETER") type: ChatChangeType): ApiResult<List<EChat>> =
        dbCall { ServiceLocator.imDatabase().chatDao().getChats(offset, limit).map { it.toEntityChat() } }

    /** Writes [chats] and posts them as changed for [type]. */
    suspend fun saveChats(chats: List<EChat>, type: ChatChangeType): ApiResult<Unit> = dbCall {
        val dao = ServiceLocator.imDatabase().chatDao()
        chats.forEach { dao.save(it.toRow(dao.getChat(it.id))) }
        emit(ChatPushMessage(type, chats))
    }

    /** Up to [limit] chats not in [excludeChats], newest first; they are posted as loaded. */
    suspend fun messagesAfterChats(excludeChats: List<Long>, limit: Int): ApiResult<List<EChat>> = dbCall {
        val dao = ServiceLocator.imDatabase().chatDao()
        val excluded = excludeChats.toHashSet()
        val found = ArrayList<EChat>()
        var offset = 0
        while (found.size < limit) {
            val rows = dao.getChats(offset, limit)
            if (rows.isEmpty()) break
            offset += rows.size
            rows.filter { it.chatId !in excluded }.forEach { if (found.size < limit) found.add(it.toEntityChat()) }
        }
        if (found.isNotEmpty()) emit(ChatPushMessage(ChatChangeType.LOAD, found))
        found
    }

    /** Posts the stored chat of [chatId] as updated (the IM client wrote its row). */
    suspend fun changed(chatId: Long) {
        val row = ServiceLocator.imDatabase().chatDao().getChat(chatId) ?: return
        emit(ChatPushMessage(ChatChangeType.UPDATE, listOf(row.toEntityChat())))
    }

    /** Hands [message] to the observers on the main thread, every one (postValue would keep only the last of a quick run). */
    private fun emit(message: ChatPushMessage) {
        main.post { changes.value = message }
    }

    /** Posts [chats] as changed for [type]. */
    fun post(type: ChatChangeType, chats: List<EChat>) = emit(ChatPushMessage(type, chats))

    private suspend fun TChat.toEntityChat(): EChat {
        val user = peerOf(chatId, userId)
        return EChat(chatId, user, type ?: ChatType.WithUser, ServiceLocator.getMessageRepository().getMessage(chatId, lastMsgId), unreadCount, isPin, isHide, updateTime,
            lockInfo?.let { LockInfo(it.isLock, it.lockType ?: LockType.Unknown, it.lockMsg.orEmpty()) })
    }

    private fun EChat.toRow(old: TChat?): TChat = TChat(
        chatId = id, userId = user.userId, type = type, lastMsgId = old?.lastMsgId ?: 0L,
        firstMsgId = old?.firstMsgId ?: 0L, updateTime = updateTime, unreadCount = unreadCount, isPin = pinned,
        isHide = hidden, lockInfo = lockInfo?.let { TLockInfo(it.locked, it.type, it.msg) } ?: old?.lockInfo,
    )
}

/** The chats as the IM server holds them. */
object ChatRepository {
    /** Syncs the chat list with the IM server and gives up to [limit] chats, failing after [timeoutMillis]. */
    suspend fun syncChats(limit: Int, timeoutMillis: Long): ApiResult<List<EChat>> {
        val self = IMSdk.client?.userId ?: 0L
        if (self == 0L) return ApiResult.ApiError(LoginStateFailure("im not connected"))
        return dbCall {
            withTimeoutOrNull(timeoutMillis) {
                val center = IMSdk.conversations()
                center.sync(self, true)
                center.stored()
                val now = System.currentTimeMillis() / 1000
                center.chats().take(limit).map { chat ->
                    val time = center.lastActiveAt(chat.chatId).takeIf { it > 0 }?.div(1000) ?: now
                    val last = ServiceLocator.imDatabase().chatDao().getChat(chat.chatId)?.let { ServiceLocator.getMessageRepository().getMessage(it.chatId, it.lastMsgId) }
                    EChat(chat.chatId, chat.user.entityUser(now), ChatType.WithUser, last, center.unreadCount(chat.chatId), chat.isTop, false, time,
                        if (chat.hasLockInfo()) LockInfo(chat.lockInfo.lock,
                            LockType.values().firstOrNull { it.value == chat.lockInfo.typeValue } ?: LockType.Unknown,
                            chat.lockInfo.msg) else null)
                }
            } ?: throw TimeoutException("chat sync took over $timeoutMillis ms")
        }
    }
}

/** The chat list's actions. */
object ChatUseCases {
    val pinUseCase = ChatPinUseCase()
    val deleteUseCase = ChatDeleteUseCase()
}

/** Pins a chat to the top of the list, or unpins it, on the server and then locally. */
class ChatPinUseCase {
    class Params(val chatId: Long, val isPinned: Boolean)

    suspend fun execute(params: Params): ApiResult<Unit> {
        val result = fetchWithRetry { sid ->
            if (params.isPinned) ChatTopApi.get().setTop(sid, params.chatId) else ChatTopApi.get().cancelTop(sid, params.chatId)
        }
        if (result is ApiResult.Failure) return result
        return dbCall {
            val dao = ServiceLocator.imDatabase().chatDao()
            dao.updatePin(params.isPinned, params.chatId)
            IMSdk.conversations().chat(params.chatId)?.let {
                IMSdk.conversations().put(it.toBuilder().setIsTop(params.isPinned).build())
            }
            dao.getChat(params.chatId)?.let { row ->
                val user = peerOf(row.chatId, row.userId)
                ChatDatabase.post(ChatChangeType.UPDATE, listOf(EChat(row.chatId, user, row.type ?: ChatType.WithUser, ServiceLocator.getMessageRepository().getMessage(row.chatId, row.lastMsgId),
                    row.unreadCount, row.isPin, row.isHide, row.updateTime,
                    row.lockInfo?.let { LockInfo(it.isLock, it.lockType ?: LockType.Unknown, it.lockMsg.orEmpty()) })))
            }
            Unit
        }
    }
}

/** Deletes a chat and its messages. */
class ChatDeleteUseCase {
    suspend fun execute(chatId: Long): ApiResult<Unit> = dbCall {
        val center = IMSdk.conversations()
        val chat = center.chat(chatId)
        center.delete(chatId)
        val row = ServiceLocator.imDatabase().chatDao().getChat(chatId)
        ServiceLocator.imDatabase().chatDao().deleteChat(chatId)
        val userId = row?.userId ?: chat?.user?.userId
        if (userId != null) {
            val user = ServiceLocator.getUserRepository().getUser(userId)
            ChatDatabase.post(ChatChangeType.REMOVE, listOf(EChat(chatId, user, ChatType.WithUser, null, 0, false, false, 0L, null)))
        }
        Unit
    }
}

/** The peer of chat [chatId] as the IM client has it, else as the users table stores user [userId]. */
private suspend fun peerOf(chatId: Long, userId: Long): EUser =
    IMSdk.conversations().chat(chatId)?.user?.takeIf { it.nickname.isNotEmpty() }?.entityUser(System.currentTimeMillis() / 1000)
        ?: ServiceLocator.getUserRepository().getUser(userId)

/** Runs [block] on the IO dispatcher; an exception becomes a failure result. */
private suspend fun <T> dbCall(block: suspend () -> T): ApiResult<T> = try {
    if (PreferenceStore.getLastUid() == null) ApiResult.ApiError(LoginStateFailure("not signed in"))
    else ApiResult.ApiSuccess(withContext(Dispatchers.IO) { block() })
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.ApiError(UnknownFailure(cause = e))
}

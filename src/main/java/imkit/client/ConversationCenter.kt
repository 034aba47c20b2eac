package imkit.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pb.Conversation
import pb.Session
import pb.User
import app.util.AppUtils
import app.util.entityUser
import imkit.IMSdk
import imkit.message.MessageId
import pub.fury.im.db.ImDatabase
import pub.fury.im.db.table.TChat
import pub.fury.im.db.table.TMessage
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState
import standin.im.ImServer
import java.util.Date

/**
 * The signed-in user's chats and their messages as the client has them. Every change is posted
 * to [changes]; the chat list, pinned first and latest first, to [chatList].
 */
class ConversationCenter {

    /** One change: a message in or out of [chatId], or the chat updated or deleted. */
    class Change(val chatId: Long, val kind: Kind, val message: Conversation.ChatMessage? = null)

    enum class Kind { Received, Sent, Updated, Deleted }

    private val chats = LinkedHashMap<Long, Conversation.Chat>()
    private val messages = HashMap<Long, MutableList<Conversation.ChatMessage>>()
    private val lastActive = HashMap<Long, Long>()
    private val unread = HashMap<Long, Int>()
    private val firstIds = HashMap<Long, Long>()
    private val lastIds = HashMap<Long, Long>()

    /** The signed-in user's IM database; while set, every chat change is written to its chats table. */
    @Volatile
    var database: ImDatabase? = null

    private val storeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The database writes, run one after another in the order they were asked for. */
    private val writes = Channel<suspend () -> Unit>(Channel.UNLIMITED).also { queue ->
        storeScope.launch { for (write in queue) runCatching { write() }.onFailure { android.util.Log.w("IM", "database write failed", it) } }
    }

    /** Waits until the writes asked for so far have reached the database. */
    suspend fun stored() = CompletableDeferred<Unit>().also { done -> writes.send { done.complete(Unit) } }.await()

    private val _changes = MutableLiveData<Change>()
    private val main = android.os.Handler(android.os.Looper.getMainLooper())
    val changes: LiveData<Change> get() = _changes

    private val _chatList = MutableLiveData<List<Conversation.Chat>>(emptyList())
    val chatList: LiveData<List<Conversation.Chat>> get() = _chatList

    @Synchronized
    fun chats(): List<Conversation.Chat> =
        chats.values.sortedWith(compareByDescending<Conversation.Chat> { it.isTop }.thenByDescending { lastActive[it.chatId] ?: 0L })

    @Synchronized
    fun chat(chatId: Long): Conversation.Chat? = chats[chatId]

    @Synchronized
    fun chatWith(userId: Long): Conversation.Chat? = chats.values.firstOrNull { it.user.userId == userId }

    @Synchronized
    fun messages(chatId: Long): List<Conversation.ChatMessage> = messages[chatId]?.toList() ?: emptyList()

    @Synchronized
    fun unreadCount(): Int = unread.values.sum()

    /** The unread messages of chat [chatId]. */
    @Synchronized
    fun unreadCount(chatId: Long): Int = unread[chatId] ?: 0

    /** When chat [chatId] last had a message, in ms; 0 when it had none here. */
    @Synchronized
    fun lastActiveAt(chatId: Long): Long = lastActive[chatId] ?: 0L

    /** The chat of [selfId] with [peerId], added when missing, with what the IM server kept of it (else its profile of the peer). */
    fun openChat(selfId: Long, peerId: Long, peer: User.UserInfo? = null): Conversation.Chat {
        val chat = synchronized(this) {
            val chatId = ImServer.chatId(selfId, peerId)
            chatWith(peerId) ?: Conversation.Chat.newBuilder()
                .setChatId(chatId)
                .setUser(peer ?: loadHistory(selfId, peerId, chatId) ?: ImServer.profile(peerId) ?: User.UserInfo.newBuilder().setUserId(peerId).build())
                .apply { ImServer.lockOf(selfId, peerId)?.let { (type, msg) -> setLockInfo(lock(type, msg)) } }
                .build().also { chats[it.chatId] = it }
        }
        publish(Change(chat.chatId, Kind.Updated))
        return chat
    }

    /**
     * Gives [selfId] a chat with everyone the IM server holds messages with, pinned as the server
     * keeps it; [force] renews known chats too.
     */
    fun sync(selfId: Long, force: Boolean) {
        val pinned = ImServer.pinned(selfId)
        for (peer in (ImServer.peers(selfId) + chats().map { it.user.userId }).distinct()) {
            val known = chatWith(peer)
            if (known != null && !force) continue
            val chat = known ?: openChat(selfId, peer)
            put(chat.toBuilder().setIsTop(chat.chatId in pinned).withServerLock(selfId, peer).build())
        }
    }

    /**
     * Fills a chat new to the client with the latest messages the IM server kept of it, once the
     * client is connected (and so was handed what was held for it); the other user as their last
     * message names them, if it does.
     */
    private fun loadHistory(selfId: Long, peerId: Long, chatId: Long): User.UserInfo? {
        if (IMSdk.client?.isConnected != true || !messages[chatId].isNullOrEmpty()) return null
        val kept = ImServer.history(selfId, peerId, 50).filter { it.type == MessageId.PT_ChatMessage.name }
        if (kept.isEmpty()) return null
        val list = messages.getOrPut(chatId) { ArrayList() }
        kept.forEach { list += Conversation.ChatMessage.parseFrom(it.payload).toBuilder().setChatId(chatId).setIsMe(it.from == selfId).build() }
        lastActive[chatId] = kept.last().time
        firstIds[chatId] = kept.first().id
        lastIds[chatId] = kept.last().id
        kept.forEach { storeMessage(chatId, it.id, it.from, it.to, Conversation.ChatMessage.parseFrom(it.payload), it.time, it.from == selfId) }
        return kept.lastOrNull { it.from == peerId }?.let { Conversation.ChatMessage.parseFrom(it.payload) }?.takeIf { it.hasUser() }?.user
    }

    fun put(chat: Conversation.Chat) {
        synchronized(this) { chats[chat.chatId] = chat }
        publish(Change(chat.chatId, Kind.Updated))
    }

    /** The server lifted the lock of chat [chatId]. */
    fun unlock(chatId: Long) {
        synchronized(this) { chats[chatId]?.let { chats[chatId] = it.toBuilder().setLockInfo(it.lockInfo.toBuilder().setLock(false)).build() } }
        publish(Change(chatId, Kind.Updated))
    }

    private fun lock(type: Int, msg: String) = Conversation.ChatLockInfo.newBuilder().setLock(true).setTypeValue(type).setMsg(msg).build()

    /** The lock the IM server keeps for [selfId]'s chat with [peerId]; one it no longer keeps is lifted. */
    private fun Conversation.Chat.Builder.withServerLock(selfId: Long, peerId: Long) = apply {
        val kept = ImServer.lockOf(selfId, peerId)
        if (kept != null) setLockInfo(lock(kept.first, kept.second)) else if (hasLockInfo()) setLockInfo(lockInfo.toBuilder().setLock(false))
    }

    fun markRead(chatId: Long) {
        synchronized(this) { unread.remove(chatId) }
        publish(Change(chatId, Kind.Updated))
    }

    fun delete(chatId: Long) {
        synchronized(this) {
            chats.remove(chatId); messages.remove(chatId); unread.remove(chatId); lastActive.remove(chatId)
            firstIds.remove(chatId); lastIds.remove(chatId)
        }
        publish(Change(chatId, Kind.Deleted))
    }

    @Synchronized
    fun clear() {
        chats.clear(); messages.clear(); unread.clear(); lastActive.clear(); firstIds.clear(); lastIds.clear()
        _chatList.postValue(emptyList())
    }

    /** Files message [messageId] between [selfId] and [peerId]; [incoming] when the peer sent it. */
    internal fun onMessage(selfId: Long, peerId: Long, messageId: Long, message: Conversation.ChatMessage, incoming: Boolean) {
        val chatId: Long
        synchronized(this) {
            val known = chatWith(peerId)
            val chat = when {
                known == null -> Conversation.Chat.newBuilder()
                    .setChatId(if (message.chatId != 0L) message.chatId else ImServer.chatId(selfId, peerId))
                    .setUser(if (incoming && message.hasUser()) message.user else User.UserInfo.newBuilder().setUserId(peerId).build())
                    .withServerLock(selfId, peerId)
                    .build()
                incoming && message.hasUser() -> known.toBuilder().setUser(message.user).build()
                else -> known
            }
            chatId = chat.chatId
            chats[chatId] = chat
            val stored = message.toBuilder().setChatId(chatId).setIsMe(!incoming).build()
            messages.getOrPut(chatId) { ArrayList() }.add(stored)
            // a message held while the user was away counts from when it was sent
            lastActive[chatId] = if (message.sendTime > 0) message.sendTime * 1000 else System.currentTimeMillis()
            firstIds.getOrPut(chatId) { messageId }
            lastIds[chatId] = messageId
            if (incoming) unread[chatId] = (unread[chatId] ?: 0) + 1
            storeMessage(chatId, messageId, if (incoming) peerId else selfId, if (incoming) selfId else peerId, message, lastActive[chatId]!!, !incoming)
        }
        publish(Change(chatId, if (incoming) Kind.Received else Kind.Sent, message))
    }

    private fun publish(change: Change) {
        _chatList.postValue(chats())
        // every change, in order, on the main thread (postValue would keep only the last of a quick run)
        main.post { _changes.value = change }
        store(change.chatId)
    }

    /** Keeps message [messageId] of chat [chatId] in the messages table, once; an own one ([sent]) went out to the server. */
    private fun storeMessage(chatId: Long, messageId: Long, senderId: Long, receiverId: Long, message: Conversation.ChatMessage, timeMillis: Long, sent: Boolean) {
        val db = database ?: return
        val content = when (message.type) {
            // a text is kept as its string (the chat lists show it as it stands), an image as its address
            Conversation.ChatMessageType.CMT_Text -> message.content.text.toByteArray()
            Conversation.ChatMessageType.CMT_Image -> message.content.imageUrl.toByteArray()
            else -> Session.Chat2Content.newBuilder().apply {
                if (message.content.hasCall()) call = message.content.call
                if (message.content.hasGift()) gift = Session.Chat2CT_Gift.parseFrom(message.content.gift.toByteString())
            }.build().toByteArray()
        }
        val row = TMessage(messageId, chatId, messageId, content, MessageType.fromValue(message.typeValue), ChatType.WithUser,
            Date(timeMillis), senderId, receiverId, false, false, false, if (sent) SendState.FINISHED else SendState.INIT)
        writes.trySend {
            if (app.di.ServiceLocator.getMessageRepository().getSendStateInfo(chatId, messageId).data == null) db.messageDao().insert(row)
        }
    }

    /** Writes the chat's row (pin, unread count, last message, time in seconds), or deletes it when the chat is gone; the other user as far as known. */
    private fun store(chatId: Long) {
        val db = database ?: return
        var user: User.UserInfo? = null
        val row = synchronized(this) {
            chats[chatId]?.let { chat ->
                user = chat.user
                TChat(
                    chatId = chatId,
                    userId = chat.user.userId,
                    type = ChatType.WithUser,
                    lastMsgId = lastIds[chatId] ?: 0L,
                    firstMsgId = firstIds[chatId] ?: 0L,
                    updateTime = (lastActive[chatId] ?: 0L) / 1000,
                    unreadCount = unread[chatId] ?: 0,
                    isPin = chat.isTop,
                    isHide = false,
                    lockInfo = null
                )
            }
        }
        val known = user?.takeIf { it != User.UserInfo.newBuilder().setUserId(it.userId).build() }
        writes.trySend {
            if (known != null) db.userDao().save(with(AppUtils) { known.entityUser(System.currentTimeMillis() / 1000).toDbUser() })
            val dao = db.chatDao()
            if (row == null) dao.deleteChat(chatId) else dao.save(row)
            // the chat lists that follow the database hear of the written row
            if (row != null) app.chat.ui.ChatDatabase.changed(chatId)
        }
    }
}

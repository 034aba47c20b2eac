package imkit.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.layout.PreferenceStore
import app.util.entityUser
import imkit.IMSdk
import imkit.client.ConversationCenter
import pb.Conversation
import pb.Session
import pb.User
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.LockInfo
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.LockType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IM services the chat session page uses, over the conversation center (IMSdk.conversations()):
 * [messageService] hands every message sent or received to its listeners, [chatService] gives one
 * chat as it changes.
 */
object ServiceLocator {

    fun messageService(): MessageService = MessageService

    fun chatService(): ChatService = ChatService

    /** The messages of every chat, as they are sent or received. */
    object MessageService {
        private val listeners = CopyOnWriteArrayList<(EMessage) -> Unit>()

        private val changeObserver = Observer<ConversationCenter.Change> { change ->
            val message = change.message ?: return@Observer
            if (change.kind != ConversationCenter.Kind.Received && change.kind != ConversationCenter.Kind.Sent) return@Observer
            val entity = message.toEntityMessage(change.chatId, change.kind == ConversationCenter.Kind.Received)
            listeners.forEach { it(entity) }
        }

        /** Must be called on the main thread (the listeners are fed from the center's LiveData). */
        fun addMessageListener(listener: (EMessage) -> Unit) {
            if (listeners.isEmpty()) IMSdk.conversations().changes.observeForever(changeObserver)
            listeners.add(listener)
        }

        fun removeMessageListener(listener: (EMessage) -> Unit) {
            listeners.remove(listener)
            if (listeners.isEmpty()) IMSdk.conversations().changes.removeObserver(changeObserver)
        }
    }

    /** One chat at a time, as the conversation center holds it. */
    object ChatService {
        /** The chat [chatId]; a new value on every change of its chat in the center's list. */
        fun chatLiveData(chatId: Long): LiveData<EChat> {
            val center = IMSdk.conversations()
            val data = MediatorLiveData<EChat>()
            data.addSource(center.chatList) { list ->
                val chat = list.firstOrNull { it.chatId == chatId } ?: return@addSource
                data.value = chat.toEntityChat(center)
            }
            return data
        }
    }

    private fun Conversation.Chat.toEntityChat(center: ConversationCenter): EChat {
        val now = System.currentTimeMillis() / 1000
        // a chat the IM server gave no lock is open
        val lock = LockInfo(lockInfo.lock, LockType.values().firstOrNull { it.value == lockInfo.typeValue } ?: LockType.Unknown, lockInfo.msg)
        val last = center.messages(chatId).lastOrNull()
        return EChat(
            chatId, user.entityUser(now), ChatType.WithUser,
            last?.toEntityMessage(chatId, !last.isMe), 0, isTop, false, last?.sendTime ?: now, lock
        )
    }

    private fun Conversation.ChatMessage.toEntityMessage(chatId: Long, incoming: Boolean): EMessage {
        val self = User.UserInfo.newBuilder().setUserId(PreferenceStore.getLastUid() ?: 0L).build()
        // an own message names its sender: its receiver is the chat's other user
        val peer = (if (incoming) user.takeIf { hasUser() } else IMSdk.conversations().chat(chatId)?.user) ?: User.UserInfo.getDefaultInstance()
        val sender = if (incoming) peer else self
        val receiver = if (incoming) self else peer
        val data = Session.Chat2Content.newBuilder().setText(content.text).apply {
            if (content.hasGift()) {
                gift = Session.Chat2CT_Gift.newBuilder()
                    .setGiftId(content.gift.giftId)
                    .setGiftNum(content.gift.giftNum)
                    .setSource(content.gift.source)
                    .build()
            }
        }.build().toByteArray()
        return EMessage(
            chatId, 0L, 0L, 0L, sender.entityUser(sendTime), receiver.entityUser(sendTime), data,
            MessageType.fromValue(typeValue), sendTime, SendState.FINISHED, ChatType.WithUser,
            false, false, false
        )
    }
}

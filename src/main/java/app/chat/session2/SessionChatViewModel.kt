package app.chat.session2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import imkit.IMSdk
import imkit.client.ConversationCenter
import pb.Conversation
import pb.User

/**
 * One IM chat as its session page shows it: the [chat], its [messages] and each [newMessage], the
 * other side's info as messages bring it ([peerState]), the notice line ([sessionNotice]) and
 * whether the other side is in a call ([busy]). [bind] starts following the client's changes of the
 * chat for as long as the owner lives.
 */
class SessionChatViewModel : ViewModel() {

    val chat = MutableLiveData<Conversation.Chat>()
    val messages = MutableLiveData<List<Conversation.ChatMessage>>(emptyList())
    val newMessage = MutableLiveData<Conversation.ChatMessage>()
    val peerState = MutableLiveData<User.UserInfo>()
    val sessionNotice = MutableLiveData<String?>()
    val busy = MutableLiveData(false)

    private var chatId = 0L
    private var manualNotice = false

    private val changeObserver = Observer<ConversationCenter.Change> { change ->
        if (change.chatId != chatId) return@Observer
        when (change.kind) {
            ConversationCenter.Kind.Deleted -> messages.value = emptyList()
            ConversationCenter.Kind.Updated -> IMSdk.conversations().chat(chatId)?.let { chat.value = it }
            else -> {
                messages.value = IMSdk.conversations().messages(chatId)
                val message = change.message ?: return@Observer
                if (!message.isMe && message.hasUser()) peerState.value = message.user
                if (message.type == Conversation.ChatMessageType.CMT_Call) busy.value = false
                newMessage.value = message
                if (!manualNotice) sessionNotice.value = null
            }
        }
    }

    /** Follows [session] while [owner] lives; [manualNoticeEnabled] keeps the notice line until it is dismissed. */
    fun bind(owner: LifecycleOwner, session: Conversation.Chat, manualNoticeEnabled: Boolean) {
        chatId = session.chatId
        manualNotice = manualNoticeEnabled
        chat.value = session
        messages.value = IMSdk.conversations().messages(chatId)
        IMSdk.conversations().changes.observe(owner, changeObserver)
    }

    /** The client's copy of [session], or [session] when it has none. */
    fun refresh(session: Conversation.Chat): Conversation.Chat {
        val fresh = IMSdk.conversations().chat(session.chatId) ?: session
        chat.value = fresh
        return fresh
    }

    /** Loads the messages the client has of [session], then runs [onLoaded] with them. */
    fun loadHistory(session: Conversation.Chat, onLoaded: ((List<Conversation.ChatMessage>) -> Unit)?) {
        val list = IMSdk.conversations().messages(session.chatId)
        messages.value = list
        onLoaded?.invoke(list)
    }

    fun sendText(chatId: Long, text: String): Boolean =
        send(chatId, Conversation.ChatMessageType.CMT_Text, Conversation.ChatMessageContent.newBuilder().setText(text).build())

    /** Sends the image at [path]; [callback] hears whether it went out. */
    fun sendImage(context: Context, path: String, callback: ((Boolean) -> Unit)?) {
        val sent = send(chatId, Conversation.ChatMessageType.CMT_Image, Conversation.ChatMessageContent.newBuilder().setImageUrl(path).build())
        callback?.invoke(sent)
    }

    private fun send(chatId: Long, type: Conversation.ChatMessageType, content: Conversation.ChatMessageContent): Boolean {
        val client = IMSdk.client?.takeIf { it.isConnected } ?: return false
        val chat = IMSdk.conversations().chat(chatId) ?: return false
        val message = Conversation.ChatMessage.newBuilder()
            .setChatId(chatId)
            .setUser(User.UserInfo.newBuilder().setUserId(client.userId))
            .setType(type)
            .setContent(content)
            .setSendTime(System.currentTimeMillis() / 1000)
            .build()
        client.send(chat.user.userId, message)
        return true
    }

    /** The page of chat [chatId] shows: its messages are read. */
    fun onSessionResumed(chatId: Long) {
        IMSdk.conversations().markRead(chatId)
    }

    /** The page of chat [chatId] goes to the background: what came in so far is read. */
    fun onSessionPaused(chatId: Long) {
        IMSdk.conversations().markRead(chatId)
    }
}

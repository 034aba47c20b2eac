package imkit.host.viewmodel.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.ApiResult
import imkit.IMSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pb.Conversation
import pb.Default
import pb.User
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.lib.meta.Failure

/** The chat list of the signed-in user and the heartbeat counters, shared by the host's pages. */
class ChatViewModel : ViewModel() {

    val chats: LiveData<List<Conversation.Chat>> get() = IMSdk.conversations().chatList

    val heartBeat = MutableLiveData<Default.HeartBeatResponse?>()

    /**
     * Syncs the chat list with the IM server: every user the server holds messages with gets a
     * chat. [callback] gets null on success, else the failure.
     */
    fun requestWithDefaults(force: Boolean, callback: (Failure?) -> Unit) {
        viewModelScope.launch {
            val failure = withContext(Dispatchers.IO) { sync(force) }
            callback(failure)
        }
    }

    private fun sync(force: Boolean): Failure? {
        val self = IMSdk.client?.userId ?: 0L
        if (self == 0L) return LoginStateFailure("im not connected")
        IMSdk.conversations().sync(self, force)
        return null
    }

    /** The chat with [userId], opened on the IM server when there is none yet. */
    suspend fun chatWith(userId: Long, token: String?): ApiResult<Conversation.Chat> {
        val self = IMSdk.client?.userId ?: 0L
        if (self == 0L || token.isNullOrEmpty()) return ApiResult.Failure(LoginStateFailure("im not connected"))
        return ApiResult.Success(withContext(Dispatchers.IO) { IMSdk.conversations().openChat(self, userId) })
    }

    /** Sends [text] in chat [chatId]; false when the chat is unknown or the client is not signed in. */
    fun sendText(chatId: Long, text: String): Boolean =
        send(chatId, Conversation.ChatMessageType.CMT_Text, Conversation.ChatMessageContent.newBuilder().setText(text).build())

    /** Sends the image at [path] in chat [chatId]; false when the chat is unknown or the client is not signed in. */
    fun sendImage(chatId: Long, path: String): Boolean =
        send(chatId, Conversation.ChatMessageType.CMT_Image, Conversation.ChatMessageContent.newBuilder().setImageUrl(path).build())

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

    /** Removes the chat and its messages, then runs [onSuccess]; [onFailure] gets the failure when it can't. */
    fun deleteChat(chatId: Long, onFailure: (Failure) -> Unit, onSuccess: () -> Unit) {
        val center = IMSdk.conversations()
        if (center.chat(chatId) == null) {
            onFailure(Failure("no chat $chatId"))
            return
        }
        center.delete(chatId)
        onSuccess()
    }
}

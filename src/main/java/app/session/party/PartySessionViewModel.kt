package app.session.party

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.login.LoginManager
import app.notice.NoticeViewModel
import com.google.protobuf.MessageLite
import com.talnomex.android.features.session.party.PartyListResp
import imkit.IMSdk
import imkit.client.ImClient
import imkit.host.ImCallback
import imkit.message.ImMessage
import pb.Group
import pb.User
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.im.features.user.UserInfo
import pub.fury.im.imsdk.impl.ChatInvalidFailure
import pub.fury.im.imsdk.session.party.PartyInfo

/** One message of a party session: text (a paid [top] one, mentioning [atUserIds]), voice or image. */
data class PartyMessage(
    val partyId: Long,
    val type: Int,
    val content: String,
    val top: Boolean = false,
    val atUserIds: List<Long> = emptyList(),
    val duration: Long = 0L,
    val time: Long = System.currentTimeMillis(),
    /** Who sent it; 0 for this user's own. */
    val senderId: Long = 0L,
    /** The red packet a RED_PACKET message carries. */
    val redPacketId: Long = 0L,
    /** The sender as the other members see them; null for this user's own. */
    val sender: User.UserInfo? = null,
) {
    companion object {
        const val TEXT = 1
        const val VOICE = 2
        const val IMAGE = 3
        const val RED_PACKET = 4

        fun text(partyId: Long, text: String, top: Boolean, atUserIds: List<Long>) =
            PartyMessage(partyId, TEXT, text, top, atUserIds)

        /** A message another member sent, as the IM client hands it on. */
        fun of(m: Group.PartyChatMessage) =
            PartyMessage(m.partyId, m.type, m.content, m.top, m.atUserIdsList, m.duration, m.sendTime, m.userInfo.userId, m.redPacketId, m.userInfo)
    }

    /** The message as the IM client sends it to the party, from [sender]. */
    fun toPb(sender: User.UserInfo): Group.PartyChatMessage = Group.PartyChatMessage.newBuilder()
        .setPartyId(partyId).setUserInfo(sender).setType(type).setContent(content).setTop(top)
        .addAllAtUserIds(atUserIds).setDuration(duration).setSendTime(time).setRedPacketId(redPacketId).build()
}

/** This user as the party's other members see a message's or broadcast's sender. */
fun ImClient.partyUser(): User.UserInfo =
    User.UserInfo.newBuilder().setUserId(userId).setNickname(LoginManager.getUserInfo()?.nickname.orEmpty()).build()

/** A send job of the party session page: the message it sends. */
interface PartySendRequest {
    fun message(): PartyMessage
}

/** One party session page's state: its party and the top wealth user of that party. */
class PartySessionViewModel : ViewModel(), ImCallback {
    var partyId: Long = 0L

    private val main = android.os.Handler(android.os.Looper.getMainLooper())

    init {
        IMSdk.addCallback(this)
    }

    override fun onCleared() {
        IMSdk.removeCallback(this)
    }

    /** A message another member of this session's party sent joins the session's messages. */
    override fun onImMessage(message: ImMessage<MessageLite>) {
        val m = message.payload as? Group.PartyChatMessage ?: return
        main.post {
            if (m.partyId == partyId) messagesLiveData.value = messagesLiveData.value.orEmpty() + PartyMessage.of(m)
        }
    }

    /** The first of the party's wealth ranking; null when the ranking is empty. */
    val topUser = MutableLiveData<UserInfo?>()

    /** The party the session shows. */
    val sessionLiveData = MutableLiveData<PartyInfo?>()

    /** The session's messages, oldest first. */
    val messagesLiveData = MutableLiveData<List<PartyMessage>>(emptyList())

    /** The message to scroll to, -1 or 0 for none. */
    var messageId: Long = -1L
        private set

    private var sessionChangeListener: ((PartyInfo) -> Unit)? = null

    fun setSessionChangeListener(listener: ((PartyInfo) -> Unit)?) {
        sessionChangeListener = listener
    }

    /** Reads the detail of [info] and makes it the session; [messageId] the message to show. */
    suspend fun loadSessionDetail(owner: LifecycleOwner, info: PartyInfo, notice: NoticeViewModel, messageId: Long) {
        this.messageId = messageId
        val result = request(SessionDetailRequest(this, info, messageId))
        if (result is ApiResult.ApiSuccess) {
            val party = result.value
            val changed = partyId != 0L && partyId != party.id
            partyId = party.id
            sessionLiveData.value = party
            if (changed) sessionChangeListener?.invoke(party)
        }
    }

    /** The party of [request] as the server lists it now; a party no longer listed is invalid. */
    suspend fun request(request: SessionDetailRequest): ApiResult<PartyInfo> {
        val result = fetchWithRetry<PartyListResp> { sid -> PartyApi.getApi().getPartyList(sid) }
        return when (result) {
            is ApiResult.Success -> {
                val party = result.value.list.orEmpty().firstOrNull { it.id == request.party.id }
                if (party != null) ApiResult.ApiSuccess(party) else ApiResult.ApiError(ChatInvalidFailure("派对已结束"))
            }
            is ApiResult.Failure -> result
        }
    }

    /** Sends the message of [job] to the session. */
    suspend fun sendRequest(job: PartySendRequest): ApiResult<Group.PartyMessageSendResponse> = sendRequest(job.message())

    /** The message goes through the IM client to the party's other members, and joins the session's messages. */
    suspend fun sendRequest(message: PartyMessage): ApiResult<Group.PartyMessageSendResponse> {
        val client = IMSdk.client?.takeIf { it.isConnected } ?: return ApiResult.ApiError(LoginStateFailure("im not connected"))
        client.send(message.partyId, message.toPb(client.partyUser()))
        messagesLiveData.value = messagesLiveData.value.orEmpty() + message
        return ApiResult.ApiSuccess(Group.PartyMessageSendResponse.getDefaultInstance())
    }

    /** The newest [PAGE_SIZE] messages of the session. */
    suspend fun fetchLastPage(): List<PartyMessage> = messagesLiveData.value.orEmpty().takeLast(PAGE_SIZE)

    /** Shows [page] as the session's messages. */
    fun notifyLastPage(page: List<PartyMessage>) {
        messagesLiveData.value = page
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}

package app.session.party

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.chat.session.toUserInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.RecyclerView
import app.chat.session.fetchWithRetry
import app.gallery.GallerySelection
import app.login.LoginManager
import app.net.ApiResult
import app.notice.NoticeViewModel
import app.router.Router2
import app.util.showToastRes
import app.widget.job.GiftMessage
import app.widget.job.PartyTopMessage
import app.widget.job.PhotoInfo
import com.talnomex.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import pb.Group
import pub.fury.im.features.user.UserInfo
import pub.fury.im.imsdk.session.party.PartyInfo

/** The party session page's helpers, reached through its (empty) companion as the jobs call them. */
fun PartySessionPage.Companion.getRouter(page: PartySessionPage): Router2 = page.router

fun PartySessionPage.Companion.fetchPartySessionViewModel(page: PartySessionPage): PartySessionViewModel =
    page.sessionViewModel()

/** Leaves the page. */
fun PartySessionPage.finish() = router.close(this)

/** Runs the detail refresh while the view lives. */
internal fun PartySessionPage.launchInViewScope(job: RefreshSessionDetailCoroutine): Job = launchInViewScope { job() }

/** The party view model the activity shares, kept with the activity's notice state. */
private val partyViewModels = java.util.WeakHashMap<NoticeViewModel, app.session.PartyViewModel>()

fun NoticeViewModel.partyViewModel(): app.session.PartyViewModel =
    synchronized(partyViewModels) { partyViewModels.getOrPut(this) { app.session.PartyViewModel() } }

/** The auth gate of [requestCode], then [block]. */
internal fun FragmentActivity.checkAuthAndRunWithDefaults(requestCode: Int, block: suspend () -> Unit): Job? =
    app.util.checkAuthAndRunWithDefaults(this, requestCode, block)

internal fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> = app.util.singletonMapOf(pair)

/** A party broadcast names no roles: its users are members. */
internal val UserInfo.isAdmin: Boolean get() = false
internal val UserInfo.isMonitorAdmin: Boolean get() = false

/**
 * Enter broadcasts of VIP users, shown one by one while the page is in front ([paused] false);
 * [onShow] gets each in turn.
 */
class VipEnterQueue(var onShow: (Group.PartyBroadcast) -> Unit = {}) {
    private val queue = ArrayDeque<Group.PartyBroadcast>()

    var paused: Boolean = false
        set(value) {
            field = value
            drain()
        }

    fun add(broadcast: Group.PartyBroadcast) {
        queue.addLast(broadcast)
        drain()
    }

    private fun drain() {
        while (!paused && queue.isNotEmpty()) onShow(queue.removeFirst())
    }
}

/** The room's enter ticker: "name 进入了派对" for [SHOW_MS]. */
class EnterTicker(private val ticker: TextView) : (Group.PartyBroadcast) -> Unit {
    private val pending = ArrayDeque<Group.PartyBroadcast>()
    private var showing = false
    private val hide = Runnable {
        showing = false
        val next = pending.removeFirstOrNull()
        if (next != null) invoke(next) else ticker.visibility = View.GONE
    }

    override fun invoke(broadcast: Group.PartyBroadcast) {
        if (showing) {
            pending.addLast(broadcast)
            return
        }
        showing = true
        ticker.text = ticker.context.getString(R.string.party_enter_ticker, broadcast.userInfo.toUserInfo().displayName())
        ticker.visibility = View.VISIBLE
        ticker.removeCallbacks(hide)
        ticker.postDelayed(hide, SHOW_MS)
    }

    private companion object {
        const val SHOW_MS = 3000L
    }
}

/** A tap on a row of the top panel (0) or the gift panel (1): the sender's page opens. */
class PageItemListener(private val panel: Int, private val page: PartySessionPage) : (Any) -> Unit {
    override fun invoke(message: Any) {
        val uid = when (message) {
            is PartyTopMessage -> message.uid
            is GiftMessage -> message.senderId
            else -> return
        }.toLongOrNull() ?: return
        page.router.openUrlWithDefaults("user", singletonMapOf("userInfo" to UserInfo(uid)))
    }
}

/**
 * The red packet the "sendRedPacket" page filled in (its result, a [RedPacketDraft]): the server puts it in the
 * party of the page in front, the party's members get it through the IM client, the coins it took are read
 * back into the account, and the user is told it went out.
 */
class RedPacketSendJob(private val redPacket: Any) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        val draft = redPacket as? RedPacketDraft ?: return
        val page = (context as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<PartySessionPage>()?.lastOrNull() ?: return
        val vm = page.sessionViewModel()
        val sent = fetchWithRetry { sid -> PartyApi.getApi().sendRedPacket(sid, vm.partyId, draft.count, draft.diamonds, draft.blessing) }
        if (sent is ApiResult.Failure) {
            app.util.AppUtils.showFailureDefault(sent.failure)
            return
        }
        val id = (sent as ApiResult.Success).value.redPacketId
        vm.sendRequest(PartyMessage(vm.partyId, PartyMessage.RED_PACKET, draft.blessing, redPacketId = id))
        LoginManager.refresh()
        showToastRes(context, R.string.success)
    }
}

/** What the "sendRedPacket" page gives back: [count] shares of [diamonds] in all, with a [blessing]. */
class RedPacketDraft(val count: Int, val diamonds: Int, val blessing: String)

/** Loads the page's party session: the user enters the party, the detail and the top user follow. */
class SessionLoadJob(private val page: PartySessionPage) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        val vm = page.sessionViewModel()
        val party = page.partyInfo()
        vm.partyId = party.id
        page.partyViewModel().enterParty(party)
        RefreshSessionDetailCoroutine(page)()
        TopUserInfoCoroutine(vm).invokeSuspend()
    }
}

/** Keeps the session's messages in the party's cache and shows them in the message list. */
class MessageCacheObserver(private val page: PartySessionPage) : Observer<List<PartyMessage>> {
    override fun onChanged(messages: List<PartyMessage>?) {
        val list = messages.orEmpty()
        page.partyViewModel().messageCache[page.getPartyId()] = list.toMutableList<Any>()
        val listPage = page.childFragmentManager.fragments.firstOrNull { it is PartyMsgListPage } as PartyMsgListPage?
        if (listPage != null) {
            val adapter = listPage.adapter as? PartyMessageAdapter ?: PartyMessageAdapter(RedPacketTap(page), listPage::onAvatarLongPressed).also { listPage.adapter = it }
            adapter.submit(list)
        }
        page.refreshMessagesAfterSend()
    }
}

/** A tap on a red packet in the party's messages: the grab pop-up of that packet, from its sender. */
class RedPacketTap(private val page: PartySessionPage) : (PartyMessage) -> Unit {
    override fun invoke(message: PartyMessage) {
        val sender = message.sender ?: return
        page.router.openUrlWithDefaults("grabRedPacket", mapOf(
            "red_packet_info" to com.talnomex.android.features.session.party.RedPacketInfo(message.redPacketId, message.content),
            "user_info" to sender.toUserInfo()))
    }
}

/**
 * The rows of a party's messages: the text, a voice's length, an image's file, a red packet (a tap grabs it); a
 * long-press on a member's row stands for one on the sender's avatar ([onAvatar]).
 */
class PartyMessageAdapter(
    private val onRedPacket: (PartyMessage) -> Unit = {},
    private val onAvatar: (pb.User.UserInfo) -> Unit = {},
) : RecyclerView.Adapter<PartyMessageAdapter.Holder>() {
    private val items = ArrayList<PartyMessage>()

    fun submit(messages: List<PartyMessage>) {
        val old = items.size
        if (messages.size >= old && messages.subList(0, old) == items) {
            items.addAll(messages.subList(old, messages.size))
            notifyItemRangeInserted(old, messages.size - old)
        } else {
            items.clear()
            items.addAll(messages)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): Holder =
        Holder(android.widget.TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = items[position]
        holder.text.text = when (message.type) {
            PartyMessage.VOICE -> "${message.duration}\""
            PartyMessage.IMAGE -> message.content.substringAfterLast('/')
            PartyMessage.RED_PACKET -> holder.text.context.getString(R.string.party_red_packet, message.content)
            else -> message.content
        }
        holder.text.setOnClickListener(if (message.type == PartyMessage.RED_PACKET) View.OnClickListener { onRedPacket(message) } else null)
        holder.text.setOnLongClickListener(message.sender?.let { sender -> View.OnLongClickListener { onAvatar(sender); true } })
    }

    class Holder(val text: android.widget.TextView) : RecyclerView.ViewHolder(text)
}

/** The page follows the party its session now holds. */
class SessionObserver(private val page: PartySessionPage) : Observer<PartyInfo?> {
    override fun onChanged(party: PartyInfo?) {
        if (party != null && party.id != page.getPartyId()) page.changeSession(party)
    }
}

/** Told when the view model moves to another party; the page shows it. */
class SessionChangedCallback(private val page: PartySessionPage) : (PartyInfo) -> Unit {
    override fun invoke(party: PartyInfo) {
        page.sessionViewModel().sessionLiveData.value = party
    }
}

/**
 * After a paid top message: the account is read again (the coins it took), and with [vm] the
 * party's top user too. The message itself comes back as the party's TOP broadcast.
 */
class PartyRefreshCoroutine(private val vm: PartySessionViewModel? = null) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        LoginManager.refresh()
        vm?.let { TopUserInfoCoroutine(it).invokeSuspend() }
    }
}

/** Sends a text ([top] = paid top message) mentioning [atUserIds]; [onResult] gets the answer. */
class PartySendTextJob(
    private val vm: PartySessionViewModel,
    private val text: String,
    private val top: Boolean,
    private val atUserIds: List<Long>,
    private val onResult: (ApiResult<Group.PartyMessageSendResponse>) -> Unit,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult(vm.sendRequest(PartyMessage.text(vm.partyId, text, top, atUserIds)))
    }
}

/** A voice message of [duration] from [audioFilePath]. */
class PartyVoiceSendJob(
    val vm: PartySessionViewModel,
    val context: Context,
    val audioFilePath: String,
    val currentAccount: Any?,
    val duration: Long,
) : PartySendRequest {
    override fun message(): PartyMessage = PartyMessage(vm.partyId, PartyMessage.VOICE, audioFilePath, duration = duration)
}

/** An image message from [imagePath]. */
class PartyImageSendJob(
    val vm: PartySessionViewModel,
    val context: Context,
    val imagePath: String,
    val currentAccount: Any?,
) : PartySendRequest {
    override fun message(): PartyMessage = PartyMessage(vm.partyId, PartyMessage.IMAGE, imagePath)
}

/** The photos picked in the gallery, sent one by one. */
class PhotoSendJob(private val page: PartySessionPage, private val selection: GallerySelection) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val context = page.context ?: return
        // the gallery stood in the room's place: the room's view is back once the page resumes
        page.whenResumed {
            for (uri: Uri in selection.uris) {
                val path = uri.path ?: continue
                photoSendJob(page, PhotoInfo(context, path))
            }
        }
    }
}

/** The detail of the party session [party]; [messageId] the message to show, when given. */
class SessionDetailRequest(val vm: PartySessionViewModel, val party: PartyInfo, val messageId: Long?)

internal fun PartySessionPage.sessionViewModel(): PartySessionViewModel =
    (childFragmentManager.fragments.firstNotNullOfOrNull { (it as? PartyMsgListPage)?.partySessionViewModel })
        ?: androidx.lifecycle.ViewModelProvider(this)[PartySessionViewModel::class.java]

private fun PartySessionPage.partyViewModel(): app.session.PartyViewModel =
    androidx.lifecycle.ViewModelProvider(requireActivity())[NoticeViewModel::class.java].partyViewModel()

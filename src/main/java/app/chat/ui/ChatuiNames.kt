package app.chat.ui

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.R
import app.config.AppConfig2
import app.util.AppUtils
import app.widget.job.picker.PhotoItem
import com.blankj.utilcode.util.Utils
import imkit.core.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pb.Session
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.im.domain.entity.LockInfo
import pub.fury.im.features.user.UserInfo
import kotlin.coroutines.Continuation

// The chat session page's helpers under the names the page and its listeners use.

fun EChat.user(): EUser = user

fun EMessage.content(): Session.Chat2Content = content

val EChat.withUser: EUser get() = user

/** The remark the signed-in user gave this user. */
val EUser.remark: String? get() = comment

fun UserInfo.nickname(): String = nickname.orEmpty()

val UserInfo.humanVerified: Boolean get() = humanAuth

val UserInfo.realNameVerified: Boolean get() = realNameAuth

/** The chat the page shows. */
val Chat2SessionPage.chat: EChat get() = session

fun Chat2SessionPage.currentChat(): EChat = session

/** The other user's id. */
fun Chat2SessionPage.whoid(): Long = session.user.id

fun CoroutineScope.isScopeActive(): Boolean = AppUtils.isScopeActive(this)

/** Glide's request manager for the view. */
fun View.findViewBinding() = AppUtils.findViewBinding(this)

fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** A string of the app's resources, for code that runs in a coroutine. */
fun CoroutineScope.getString(resId: Int, vararg args: Any?): String = Utils.getApp().getString(resId, *args)

/** Sends the photo at [path]; compressed first (see Chat2SessionPage.onImageSelected). */
suspend fun Chat2SessionPage.sendPhotoMessage(context: Context, path: String) = onImageSelected(context, path)

/** The lock state of chat [chatId], as the IM service reports the chat. */
fun chatLockInfo(chatId: Long): LiveData<LockInfo?> =
    ServiceLocator.chatService().chatLiveData(chatId).map { it.lockInfo }

/** The page a picked photo goes to. */
class SendPhotoHost(val page: Chat2SessionPage)

/** Starts the page's chat stages (see ChatCallbacks). */
class ObserveSessionTask(
    private val page: Chat2SessionPage,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.chatCallbacks?.start()
    }
}

/**
 * Runs while the chat is locked: once a second it checks the lock, and when the lock is gone it
 * sets the mask and input up again.
 */
class FreeChatTimerTask(
    private val page: Chat2SessionPage,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (page.isAdded && page.session.lockInfo?.locked == true && !page.chatUnlocked) {
            delay(1000L)
        }
        if (page.isAdded) page.setupFreeChatMask(page.session.lockInfo)
    }
}

/** Logs the stages of the user's stay in the chat (debug builds). */
class ChatStartCallback(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val page: Chat2SessionPage) : (Long) -> Unit {
    override fun invoke(shown: Long) {
        if (AppConfig2.debug) Log.d("OKIM/CHAT2", "chat ${page.chatId} shown")
    }
}

class ChatUpdateCallback(private val page: Chat2SessionPage) : (Long) -> Unit {
    override fun invoke(shown: Long) {
        if (AppConfig2.debug) Log.d("OKIM/CHAT2", "chat ${page.chatId} shown again after ${shown}ms")
    }
}

class ChatFinishCallback(private val page: Chat2SessionPage) : (Long) -> Unit {
    override fun invoke(shown: Long) {
        if (AppConfig2.debug) Log.d("OKIM/CHAT2", "chat ${page.chatId} left after ${shown}ms")
    }
}

/** The emoji panel: it opens from the emoji button, 280 dp high before the keyboard was seen. */
object PanelKeyboardActions {
    val onShow: () -> Int = { R.id.sendEmoji }
    val onHide: () -> Int = { (280 * Utils.getApp().resources.displayMetrics.density).toInt() }
}

/** How far the messages scroll when a panel opens: as far as the panel asks. */
class PanelShowAction(@Suppress("UNUSED_PARAMETER") owner: Any?) : (Int) -> Int {
    override fun invoke(defaultDistance: Int): Int = defaultDistance
}

/** The view that scrolls when a panel opens: the message list. */
class PanelHideAction : () -> Int {
    override fun invoke(): Int = R.id.messageContainer

    companion object {
        @JvmField
        val instance = PanelHideAction()
    }
}

/** The rows of the session page's "more" popup, by position from 1: report, block, unblock, remark. */
object MorePopupItems {
    @JvmField
    val instance: List<Int> = listOf(
        R.string.chatui_more_report, R.string.chatui_more_block, R.string.chatui_more_unblock, R.string.chatui_more_remark
    )
}

/** The chats whose WeChat exchange was asked for in this run of the app. */
object WxExchanges {
    private val chats = HashSet<Long>()

    @Synchronized
    fun markExchanged(chatId: Long) {
        chats.add(chatId)
    }

    @Synchronized
    fun isExchanged(chatId: Long): Boolean = chatId in chats
}

/** What the page knows of the chat beyond the IM data. */
class ChatProfile(val wxExchanged: Boolean)

val EChat.profile: ChatProfile get() = ChatProfile(WxExchanges.isExchanged(id))

/** The chat list page of this helper. */
val ChatHeaderFabUpdater.host: ChatListPage get() = `$handler`

/** The router the chat list page opens pages with. */
val ChatListPage.presenter: app.router.Router2 get() = router

fun ChatListPage.requireHostActivity(): androidx.fragment.app.FragmentActivity = requireActivity()

/** The chat's action menu (see ChatListPage.handleChatAction). */
suspend fun ChatListPage.handleChatAction(chat: EChat) {
    val user = pb.User.UserInfo.newBuilder()
        .setUserId(chat.user.userId)
        .setNickname(chat.user.nickname)
        .setComment(chat.user.comment.orEmpty())
        .setAvatarUrl(chat.user.avatarUrl)
        .build()
    handleChatAction(pb.Conversation.Chat.newBuilder().setChatId(chat.id).setUser(user).setIsTop(chat.pinned).build())
}

/** Runs [onResult] once the auth gate [targetCode] lets the user through. */
fun AppUtils.checkAuthAndRunWithDefaults(
    activeRouter: androidx.fragment.app.FragmentActivity?,
    targetCode: Int,
    onResult: suspend () -> Unit,
) = checkAuthAndRun(activeRouter, targetCode, onResult)

/** Opens the chat [uri] with [activeRouter]. */
fun AppUtils.sendMessage(activeRouter: app.router.Router2, uri: EChat) = Chat2SessionPage.openChat(activeRouter, uri)

/** The handler of new messages of a chat session page. */
class NewMessagesHandler(val page: Chat2SessionPage)

/** Plays gift effects on a chat session page's gift layer, one after the other. */
class GiftEffectPlayer(private val page: Chat2SessionPage) {
    fun play(gift: pub.fury.platform.conf.GiftSpec, @Suppress("UNUSED_PARAMETER") count: Int, @Suppress("UNUSED_PARAMETER") fromSelf: Boolean) {
        page.launchTask { page.giftDoubleHitCoroutine(true, gift, false) }
    }
}

/** The page's gift effect player; none while the page has no view. */
val Chat2SessionPage.githubMain: GiftEffectPlayer? get() = if (view != null) GiftEffectPlayer(this) else null

/** Routes [str] when there is a router to route it with. */
suspend fun AppUtils.routeUri(str: String?, router: app.router.Router2?, activity: com.talnomex.android.features.home.MainActivity?) {
    if (router != null) routeUri(str, router, activity)
}

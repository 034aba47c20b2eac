package app.chat.session2

import android.util.Log
import androidx.lifecycle.Observer
import app.chat.R
import app.chat.menu.MoreMenuItem
import app.login.LoginManager
import app.net.ApiResult
import app.util.AppUtils
import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder
import kotlinx.coroutines.launch
import pb.Conversation
import pb.User
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.GiftSpec

// Observers, callbacks and panel measurers of the IM chat page.

/** Logs the other side's info as messages bring it. */
object PeerStateObserver : Observer<User.UserInfo> {
    override fun onChanged(t: User.UserInfo?) {
        if (t != null) Log.d("Session", "peer ${t.userId} online=${t.online} calling=${t.isCalling}")
    }
}

/** Logs the chat's notice line. */
object SessionNoticeObserver : Observer<String?> {
    override fun onChanged(t: String?) {
        if (!t.isNullOrEmpty()) Log.d("Session", "notice: $t")
    }
}

/** Logs the match state changes while the chat page shows. */
class MatchDataObserver(private val page: ChatSessionPage) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        Log.d("Session", "match state of chat ${page.currentChatId()}: $t")
    }
}

/** A failed gift send: its failure is shown. */
object SendGiftCallback : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        AppUtils.showError(failure)
    }
}

/** The chat's lock, or null when it carries none. */
class LockInfoTransform : (Conversation.Chat) -> Conversation.ChatLockInfo? {
    override fun invoke(chat: Conversation.Chat): Conversation.ChatLockInfo? = if (chat.hasLockInfo()) chat.lockInfo else null
}

/** A picture that could not be sent: the network error toast. */
class ImageSelectCallback(private val page: ChatSessionPage) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        if (!sent) AppUtils.toastRes(page.context, R.string.err_network)
    }
}

/** The history of a reloaded chat is in: the chat is read. */
class RefreshRouteCoroutine(private val page: ChatSessionPage) : (List<Conversation.ChatMessage>) -> Unit {
    override fun invoke(messages: List<Conversation.ChatMessage>) {
        page.conversationViewModel.onSessionResumed(page.currentChatId())
    }
}

/** The chat's lock was lifted. */
class UnlockFreeChatCoroutine(private val page: ChatSessionPage) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        page.unlockFreeChatCoroutine()
    }
}

/** The emoji panel opens from sendEmoji, 260dp high until the keyboard was measured. */
val PanelFeatureConfigurer: (PanelHeightMeasurerBuilder) -> Unit get() = FeatureConfigurer

/** How far the content scrolls when a panel opens: as far as the panel asks. */
class PanelShowHandler(private val page: ChatSessionPage) : (Int) -> Int {
    override fun invoke(defaultDistance: Int): Int = if (page.view == null) 0 else defaultDistance
}

/** The view that scrolls when a panel opens: the message list. */
object PanelHideHandler : () -> Int {
    override fun invoke(): Int = R.id.messageContainer
}

/** The more menu: report, block, unblock, remark (the ids onPopWindowClick takes). */
val MoreMenuItems: List<MoreMenuItem> = listOf(
    MoreMenuItem(1, R.string.session2_menu_report),
    MoreMenuItem(2, R.string.session2_menu_block),
    MoreMenuItem(3, R.string.session2_menu_unblock),
    MoreMenuItem(4, R.string.session2_menu_remark),
)

/** A more menu entry: the page handles its id. */
class MoreMenuClickListener(private val page: ChatSessionPage) : (Int) -> Unit {
    override fun invoke(pid: Int) {
        page.launchWithContext { page.onPopWindowClick(pid) }
    }
}

/** A batch of gift hits goes out: [count] of [spec] to the chat's user. */
class GiftSendAction(private val page: ChatSessionPage) : (Int, GiftSpec, Boolean) -> Unit {
    override fun invoke(count: Int, spec: GiftSpec, combo: Boolean) {
        val chat = page.session()
        page.launchWithContext {
            val result = sendGift(chat.user.userId, spec, count, chat.chatId, 0L, page.router(), this, SendGiftCallback)
            if (result is ApiResult.Success) AppUtils.toast(page.context, page.getString(R.string.send_gift_success, spec.title))
        }
    }
}

/** A batch was sent: the account (balance) is read again. */
class GiftSentAction(private val page: ChatSessionPage) : () -> Unit {
    override fun invoke() {
        page.launchWithContext { LoginManager.refreshAccount() }
    }
}

/** A batch could not be sent: its error is shown. */
class GiftErrorAction(private val page: ChatSessionPage) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppUtils.toast(page.context, error.message ?: page.getString(R.string.err_network))
    }
}

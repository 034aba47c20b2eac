package app.chat.session2

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.findFragment
import app.chat.session.ChatUtils
import app.chat.session.openUrl
import app.chat.session2.exchange.ChatSender
import app.chat.session2.exchange.requestWxExchange
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/**
 * A tap on [clickView] runs [onClicked] on the main thread; with [disableDuringClick] the view
 * takes no tap for [clickInterval] ms after it.
 */
abstract class SessionClickListener(
    private val clickView: View,
    private val disableDuringClick: Boolean,
    private val clickInterval: Long
) : View.OnClickListener {

    abstract suspend fun onClicked(v: View)

    override fun onClick(v: View) {
        if (disableDuringClick) clickView.isClickable = false
        CoroutineScope(Dispatchers.Main).launch { onClicked(v) }
        if (disableDuringClick) clickView.postDelayed({ clickView.isClickable = true }, clickInterval)
    }
}

/** The title avatar: the other user's page, after auth check 39. */
class TitleAvatarClickListener(
    clickView: View, disableDuringClick: Boolean, val view: View, clickInterval: Long,
    private val page: ChatSessionPage, private val userInfo: UserInfo
) : SessionClickListener(clickView, disableDuringClick, clickInterval) {
    override suspend fun onClicked(v: View) {
        AppUtils.checkAuthAndRunWithDefaults(page.activity, 39) {
            page.chatService.openUrl("user", mapOf("userInfo" to userInfo))
        }
    }
}

/** The more button: the page's more menu. */
class MoreClickListener(
    clickView: View, disableDuringClick: Boolean, val view: View, clickInterval: Long,
    private val page: ChatSessionPage
) : SessionClickListener(clickView, disableDuringClick, clickInterval) {
    override suspend fun onClicked(v: View) {
        page.showMoreMenu()
    }
}

/** The call button: the call type choice (video or voice) for the chat's user; the chosen call is placed. */
class CallFabClickListener(
    clickView: View, disableDuringClick: Boolean, val view: View, clickInterval: Long,
    private val page: ChatSessionPage
) : SessionClickListener(clickView, disableDuringClick, clickInterval) {
    override suspend fun onClicked(v: View) {
        val chat = page.session()
        page.router().open(
            "callTypeSelect",
            bundleOf("userInfo" to ChatUtils.toUserInfo(chat.user), "chat_id" to chat.chatId), null
        ) { video -> if (video is Boolean) page.placeCall(video) }
    }
}

/** The quick reply button: the quick reply page for the other user's sex; an error it returns is shown. */
class QuickReplyClickListener(
    clickView: View, disableDuringClick: Boolean, val view: View, clickInterval: Long,
    private val page: ChatSessionPage
) : SessionClickListener(clickView, disableDuringClick, clickInterval) {
    override suspend fun onClicked(v: View) {
        ChatUtils.openModalWithCallback(page.router(), "quickReply", bundleOf("reply_user_sex" to page.session().user.sex)) { error ->
            if (!error.isNullOrEmpty()) AppUtils.toast(page.context, error)
        }
    }
}

/** The WeChat fab: after auth check 52, the other user gets the guide to exchanging WeChat ids. */
class WxFabClickListener(
    clickView: View, disableDuringClick: Boolean, val view: View, clickInterval: Long
) : SessionClickListener(clickView, disableDuringClick, clickInterval) {
    override suspend fun onClicked(v: View) {
        val page = view.findFragment<ChatSessionPage>()
        AppUtils.checkAuthAndRunWithDefaults(page.activity, 52) {
            ChatSender.exchangeWxGuid(page.router(), page.session())
        }
    }
}

/** The exchange-WeChat button: asks the other user to exchange WeChat ids; the fab goes once asked. */
class ExWeChatClickListener(
    clickView: View, disableDuringClick: Boolean, val view: View, clickInterval: Long
) : SessionClickListener(clickView, disableDuringClick, clickInterval) {
    override suspend fun onClicked(v: View) {
        val page = view.findFragment<ChatSessionPage>()
        if (requestWxExchange(page.router(), page.session())) {
            page.findViewCached(app.chat.R.id.wxFab)?.let { app.chat.session.fadeOutView(it) }
        }
    }
}

/** The exchange-location button; the page keeps it hidden, so a tap only closes the input panel. */
class ExLocationClickListener(
    clickView: View, disableDuringClick: Boolean, val view: View, clickInterval: Long
) : SessionClickListener(clickView, disableDuringClick, clickInterval) {
    override suspend fun onClicked(v: View) {
        view.findFragment<ChatSessionPage>().closeInputPanel()
    }
}

package app.chat.session2

import android.view.View
import android.widget.TextView
import app.chat.R
import app.config.AppConfigHolder
import app.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// The coroutines of the IM chat page, each a block for launchWithContext / launch.

/** Loads the messages the client has of the page's chat. */
class MessageLoadTask(private val page: ChatSessionPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.chatViewModel().loadHistory(page.session(), null)
    }
}

/** Takes the client's copy of the chat, then shows the security tip bar (after two seconds). */
class ChatStateTask(private val page: ChatSessionPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.refreshSession(page.session())
        ReportBarTask(page).run()
    }
}

/** Counts the free call time down, second by second, in freeCallDurationView; then the timer ends. */
class FreeCallTimerTask(private val page: ChatSessionPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val label = page.findViewCached(R.id.freeCallDurationView) as? TextView ?: return
        label.visibility = View.VISIBLE
        var left = LoginManager.freeCallDuration()
        while (scope.isActive && left > 0) {
            label.text = "${left}s"
            delay(1000L)
            left--
        }
        page.cancelFreeCallTimer()
    }
}

/** The chat just got a VIP lock: a snackbar says so. */
class VipLockTask(private val page: ChatSessionPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val view = page.view ?: return
        Snackbar.make(view, R.string.free_chat_input_masked, Snackbar.LENGTH_LONG).show()
    }
}

/** While the chat is locked, takes the client's copy of it every ten seconds, so a lifted lock shows. */
class LockTimerTask(private val page: ChatSessionPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive && page.session().lockInfo.lock) {
            delay(10_000L)
            page.refreshSession(page.session())
        }
    }
}

/** Sends the picture at [path] the user picked. */
class PhotoSendTask(private val page: ChatSessionPage, private val path: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = page.context ?: return
        page.onImageSelected(context, path)
    }
}

/** Shows the WeChat fab unless the build is under review or the config hides WeChat. */
class WxConfigTask(private val page: ChatSessionPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val shown = !AppConfigHolder.isReview() && !AppConfigHolder.isWeChatHidden()
        page.findViewCached(R.id.wxFab)?.visibility = if (shown) View.VISIBLE else View.GONE
    }
}

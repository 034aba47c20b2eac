package app.util.core.ext

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.chat.model.ChatSource
import app.router.Router2
import app.util.AppUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] once the auth check for scene [code] passes, in the caller's coroutine. */
suspend fun checkAuthAndRun(activity: FragmentActivity?, code: Int, block: suspend () -> Unit) =
    AppUtils.checkAuthStatus(activity, code, null, block)

fun createClassicsHeader(context: Context?): ClassicsHeader = AppUtils.createClassicsHeader(context)

fun CoroutineScope.launchOn(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/** Opens the one-to-one chat with [userId] on top of the current page. */
suspend fun openPrivateChat(router: Router2, userId: Long) =
    AppUtils.openChatWithUser(router, userId, false, ChatSource.Unknown)

/** Opens a banner or ad link: a route of the app or a web address. */
suspend fun route(url: String?, router: Router2, activity: MainActivity?) {
    if (url.isNullOrBlank()) return
    AppUtils.routeUri(url, router, activity)
}

/**
 * Greets [userId] from the feed's "more" action: opens the chat with the user. [text] (the
 * user's bio) stays unused: the chat route takes no draft.
 */
suspend fun sendSayHi(router: Router2, text: String, userId: Long) =
    AppUtils.openChatWithUser(router, userId, false, ChatSource.Unknown)

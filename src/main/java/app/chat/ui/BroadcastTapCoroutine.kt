/*
 * Routes a chat list tap by passing the target and presenter to AppUtils.routeUri, inside a block
 * given to AppUtils.checkAuthAndRun.
 */
package app.chat.ui

import app.presenter.ChatPresenter
import app.util.AppUtils
import com.talnomex.android.features.home.MainActivity

suspend fun ChatListPage.broadcastTap(target: String?, info: ChatPresenter?) {
    val activity = requireHostActivity()
    AppUtils.checkAuthAndRun(activity, 36) {
        val b = target
        val token = info
        // The safe cast passes null when the host is not a MainActivity.
        AppUtils.routeUri(b, token, requireHostActivity() as? MainActivity)
    }
}

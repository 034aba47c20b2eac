/*
 * Click handler that opens the "user" route for info through chatService from a new
 * main-dispatcher scope, with the optional delayMs click block on view.
 */
package app.chat.session2

import android.view.View
import android.widget.ImageView
import app.chat.session.openUrl
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import pub.fury.im.features.user.UserInfo

class ToolbarClickListener(
    private val view: View,
    private val disableDuringClick: Boolean,
    private val target: View,
    private val delayMs: Long,
    private val page: ChatSessionPage,
    private val info: UserInfo
) : View.OnClickListener {
    override fun onClick(it: View) {
        if (this.disableDuringClick) {
            this.view.isClickable = false
        }
        Dispatchers.Main
            .let { AppUtils.createScope(it) }
            .let { scope ->
                AppUtils.startAsync(scope) {
                    val image_view = target as ImageView
                    // The open action is passed as a block to checkAuthAndRunWithDefaults with
                    // page.activity and 39, so it runs only as that call allows; a non-ImageView
                    // target throws ClassCastException first.
                    AppUtils.checkAuthAndRunWithDefaults(page.activity, 39) {
                        page.chatService.openUrl("user", AppUtils.singletonMapOf("userInfo" to info))
                    }
                }
            }
        if (this.disableDuringClick) {
            this.view.postDelayed(
                {
                    view.isClickable = true
                },
                delayMs.toLong()
            )
        }
    }
}

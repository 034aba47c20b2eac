/*
 * Handles a tap on a check-in entry by asking the page to sign in for this entry's index from a
 * main-dispatcher scope, optionally locking the button until a timed unlock.
 */
package app.profile.ui

import android.view.View
import app.util.AppUtils
import pub.fury.im.features.playground.CheckInDetailResp
import kotlinx.coroutines.Dispatchers

final class CheckInClickListener(
    val button: View,
    val disableWhileRunning: Boolean,
    val anchorView: View,
    val delayMillis: Long,
    val index: Int,
    val page: MePage,
    val detail: CheckInDetailResp,
) : View.OnClickListener {

    // While disableWhileRunning is set, further clicks are ignored until delayMillis has passed
    override fun onClick(v: View) {
        if (disableWhileRunning) {
            button.isClickable = false
        }
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
            page.toSignIn(index)
        }
        if (disableWhileRunning) {
            // This is scheduled right after the launch, so the lock lasts delayMillis however long
            // toSignIn takes.
            button.postDelayed({ button.isClickable = true }, delayMillis)
        }
    }
}

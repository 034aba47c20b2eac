/*
 * When tapped, calls the host page's toSignIn with this item's position on the main thread, and
 * can ignore further taps for delayMs.
 */
package app.profile.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.playground.CheckInDetailResp

class DebouncedCheckInClickListener(
    val view: View,
    val disableWhileRunning: Boolean,
    val target: View,
    val delayMs: Long,
    val position: Int,
    val host: MePage,
    val detail: CheckInDetailResp
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (disableWhileRunning) {
            view.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            // position is fixed when the listener is built, not read from the view at tap time.
            host.toSignIn(position)
        }
        if (disableWhileRunning) {
            // Ignore further taps until the delay has passed.
            view.postDelayed({ view.isClickable = true }, delayMs)
        }
    }
}

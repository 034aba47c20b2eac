/*
 * Handles a bottom-button click by passing the page user's id, with flags true and false, to
 * UserPage.onCallClick on a main-thread coroutine, optionally blocking repeat taps for
 * delayMillis.
 */
package app.user.detail

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BottomButtonClick1(
    val clickView: View,
    val disableWhileBusy: Boolean,
    val button: View,
    val delayMillis: Long,
    val userPage: UserPage
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (disableWhileBusy) {
            clickView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            userPage.onCallClick(userPage.userInfo.userId,true,false)
        }
        if (!disableWhileBusy) return
        // The view is unlocked after a fixed delay, not when onCallClick finishes, so a slow call
        // can still be tapped again.
        clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
    }
}

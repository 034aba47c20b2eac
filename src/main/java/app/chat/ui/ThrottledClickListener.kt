/*
 * Click listener for a chat list page that can lock its target view, then starts a main-thread
 * coroutine. The coroutine runs an "earnMoney" presenter request inside AppUtils.checkAuthAndRun
 * and picks a follow-up from the result.
 */
package app.chat.ui

import android.view.View
import app.chat.session.requestWithDefaults
import app.util.AppUtils
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThrottledClickListener(
    val target: View,
    val lockTarget: Boolean,
    val delayTarget: View,
    val delayMs: Long,
    val fragment: ChatListPage
) : View.OnClickListener {

    override fun onClick(v: View) {
        // This lock and the postDelayed reset below are both skipped when lockTarget is false.
        if (lockTarget) target.isClickable = false
        // Each click creates a new scope, so the coroutine is not tied to the fragment's
        // lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            val activity = fragment.requireHostActivity()
            AppUtils.checkAuthAndRun(activity, 35) {
                // A result of 1 calls promptIfEligible and 2 calls checkRealNameAndShow; any other
                // value does nothing.
                when (fragment.presenter.requestWithDefaults("earnMoney")) {
                    1 -> AppUtils.promptIfEligible(fragment.presenter, fragment.requireHostActivity() as? MainActivity)
                    2 -> AppUtils.checkRealNameAndShow(fragment.presenter, fragment.requireHostActivity() as? MainActivity)
                    else -> {}
                }
            }
        }
        // The reset is posted at once rather than after the coroutine, so the view unlocks after
        // delayMs even if the request is still running.
        if (lockTarget) {
            // Make the view clickable again once the throttle delay has passed
            target.postDelayed({
                target.isClickable = true
            }, delayMs)
        }
    }
}

/*
 * Handles a tap by launching a main-dispatcher coroutine in which FemaleFabClickContinuation runs
 * VipCheckContinuation inside AppUtils.runGuarded with the page's host activity. That inner step
 * calls VipChecker.checkVip on the page's web container. With debounce on, the view is made
 * unclickable for debounceMillis.
 */
package app.match

import android.view.View
import app.home.vip.VipChecker
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebouncedFabClickListener(
    private val view: View,
    private val debounce: Boolean,
    private val fabView: View,
    private val debounceMillis: Long,
    private val page: MatchPage
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (debounce) {
            // This disables the listener's own view, not the tapped v, so both must be the same
            // view for the lockout to block repeat taps.
            view.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            FemaleFabClickContinuation(this@DebouncedFabClickListener).invokeSuspend()
        }
        if (debounce) {
            // The delay counts from the tap, so with debounceMillis 500 a second tap is accepted
            // about half a second later, whether or not the VIP check has finished.
            view.postDelayed({ view.isClickable = true }, debounceMillis)
        }
    }

    class FemaleFabClickContinuation(
        private val listener: DebouncedFabClickListener
    ) {
        suspend fun invokeSuspend() {
            val activity = listener.page.getHostActivity()
            AppUtils.runGuarded(activity, 35) {
                VipCheckContinuation(this@FemaleFabClickContinuation).invokeSuspend()
            }
        }

        class VipCheckContinuation(
            private val clickContinuation: FemaleFabClickContinuation
        ) {
            suspend fun invokeSuspend() {
                VipChecker.checkVip(clickContinuation.listener.page.getWebContainer())
            }
        }
    }
}

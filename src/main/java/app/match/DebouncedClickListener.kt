/*
 * Handles a tap by launching a main-dispatcher coroutine that runs a chain of nested continuation
 * classes. The listener hands itself to MaleFabClickContinuation, which runs EarnMoneyContinuation
 * inside AppUtils.runGuarded with the page's host activity. That inner step issues the "earnMoney"
 * request for the page's web container and branches on the integer it returns. When debounce is
 * set, the view stays unclickable for debounceMillis after each tap.
 */
package app.match

import android.view.View
import app.chat.session.requestWithDefaults
import com.talnomex.android.features.home.MainActivity
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebouncedClickListener(
    private val view: View,
    private val debounce: Boolean,
    private val fabView: View,
    private val debounceMillis: Long,
    private val page: MatchPage
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (debounce) {
            view.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            MaleFabClickContinuation(this@DebouncedClickListener).invokeSuspend()
        }
        // The re-enable timer starts right after launch, not when the request ends, so a slow
        // request can outlast the lockout.
        if (debounce) {
            view.postDelayed({ view.isClickable = true }, debounceMillis)
        }
    }

    class MaleFabClickContinuation(
        private val listener: DebouncedClickListener
    ) {
        suspend fun invokeSuspend() {
            val activity = listener.page.getHostActivity()
            AppUtils.runGuarded(activity, 35) {
                EarnMoneyContinuation(this@MaleFabClickContinuation).invokeSuspend()
            }
        }

        class EarnMoneyContinuation(
            private val clickContinuation: MaleFabClickContinuation
        ) {
            suspend fun invokeSuspend() {
                val page = clickContinuation.listener.page
                val result = requestWithDefaults(page.getWebContainer(), "earnMoney")
                // A result of 2 leads to the real-name check and 1 to promptIfEligible; any other
                // value ends the tap with no further action.
                if (result == 2) {
                    // The as? cast passes null instead of throwing when the host activity is not a
                    // MainActivity.
                    AppUtils.checkRealNameAndShow(page.getWebContainer(), page.getHostActivity() as? MainActivity)
                } else if (result == 1) {
                    AppUtils.promptIfEligible(page.getWebContainer(), page.getHostActivity() as? MainActivity)
                }
            }
        }
    }
}

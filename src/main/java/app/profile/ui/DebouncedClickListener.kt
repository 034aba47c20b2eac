/*
 * On a tap, opens "newFeed" from the user page on the main thread through runWithCheck, and can
 * ignore further taps for delayMs.
 */
package app.profile.ui

import android.view.View
import app.chat.session.openUrl
import app.util.runWithCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebouncedClickListener(
    val view: View,
    val disableWhileRunning: Boolean,
    val target: View,
    val delayMs: Long,
    val page: MyUserPage
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (disableWhileRunning) {
            view.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            // The timer scheduled outside this coroutine restores the clickable flag, whatever
            // runWithCheck does.
            runWithCheck(page.activity, 24) {
                page.host().openUrl("newFeed")
            }
        }
        if (disableWhileRunning) {
            // Ignore further taps until the delay has passed.
            view.postDelayed({ view.isClickable = true }, delayMs)
        }
    }
}

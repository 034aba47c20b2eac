/*
 * Click handler that starts a task on a new main-dispatcher scope against target as a FrameLayout;
 * when disableDuringClick is set, clicks on view are blocked for delayMs.
 */
package app.chat.session2

import android.view.View
import android.widget.FrameLayout
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers

class MaskLayoutClickListener(
    private val view: View,
    private val disableDuringClick: Boolean,
    private val target: View,
    private val delayMs: Long
) : View.OnClickListener {
    override fun onClick(it: View) {
        if (this.disableDuringClick) {
            this.view.isClickable = false
        }
        Dispatchers.Main
            .let { AppUtils.createScope(it) }
            .let { scope ->
                AppUtils.startAsync(scope) {
                    val layout = target as FrameLayout
                }
            }
        if (this.disableDuringClick) {
            // The delay is counted from the click; delayMs 500 keeps view unclickable for about
            // half a second.
            this.view.postDelayed(
                {
                    view.isClickable = true
                },
                delayMs.toLong()
            )
        }
    }
}

/*
 * Debounced more-button click: with disableWhileBusy the click view stops taking clicks, the more
 * menu opens in a main-thread coroutine, and clicks return after delayMillis, so with 500 a second
 * tap within half a second is dropped.
 */
package app.user.detail

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NavMoreClickListener(
    private val clickView: View,
    private val disableWhileBusy: Boolean,
    private val button: View,
    private val delayMillis: Long,
    private val userPage: UserPage
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (disableWhileBusy) {
            clickView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val btn = button as ImageView
            userPage.showMoreMenu()
        }
        if (disableWhileBusy) {
            clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
        }
    }
}

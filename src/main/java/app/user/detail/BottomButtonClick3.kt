/*
 * Opens chat with the page user through UserPage.chatClick when clicked. The optional tap lock
 * works as in the other bottom-button listeners.
 */
package app.user.detail

import android.view.View
import android.widget.Button
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BottomButtonClick3(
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
        // The coroutine is not tied to the page's lifecycle, so chatClick can still run after the
        // page has closed.
        CoroutineScope(Dispatchers.Main).launch {
            val v = button as Button
            userPage.chatClick(userPage.userInfo.userId)
        }
        if (!disableWhileBusy) return
        clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
    }
}

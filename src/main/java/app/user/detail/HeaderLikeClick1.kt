/*
 * Forwards a header like-button click to UserPage.likeClick on the main thread. When
 * disableWhileBusy is true, the view stays unclickable for delayMillis.
 */
package app.user.detail

import android.view.View
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HeaderLikeClick1(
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
            val v = button as MaterialButton
            userPage.likeClick()
        }
        if (!disableWhileBusy) return
        // The unlock is timed from the tap, so delayMillis alone sets the guard window, whatever
        // likeClick does.
        clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
    }
}

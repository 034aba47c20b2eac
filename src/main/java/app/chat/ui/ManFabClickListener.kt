/*
 * Handles a tap on a floating chat-list button by sending the user to one of two prompts, chosen
 * by isMale. onClick can lock clickView, then starts a main-thread coroutine. That coroutine finds
 * the presenter for chatPage.host and passes it, with the host's activity, to promptIfEligible or
 * checkRealNameAndShow. Unlocking is timed from the tap.
 */
package app.chat.ui

import android.view.View
import app.util.checkRealNameAndShow
import app.util.promptIfEligible
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.widget.FloatFabView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManFabClickListener(
    val clickView: View,
    val disableDuringClick: Boolean,
    val fabView: View,
    val delayMillis: Long,
    val chatPage: ChatHeaderFabUpdater,
    val isMale: Boolean,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (disableDuringClick) {
            clickView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Fails with ClassCastException inside the coroutine when fabView is not a
            // FloatFabView.
            fabView as FloatFabView

            val router = ChatListPage.getPresenter(chatPage.host)
            // as? gives null when the host's activity is not a MainActivity, and that null is
            // passed on to whichever call runs.
            val activity = chatPage.host.requireActivity() as? MainActivity
            if (isMale) {
                router.promptIfEligible(activity)
            } else {
                router.checkRealNameAndShow(activity)
            }
        }

        // launch only queues the coroutine, so this timer starts at the tap: with delayMillis 500
        // the view is clickable again 500 ms later, whatever the prompt is doing.
        if (disableDuringClick) {
            clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
        }
    }
}

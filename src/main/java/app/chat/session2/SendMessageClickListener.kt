/*
 * Click handler that calls page.sendMessage on a new main-dispatcher scope and can keep view
 * unclickable for delayMs after the click.
 */
package app.chat.session2

import android.view.View
import app.util.AppUtils
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers

class SendMessageClickListener(
        private val view: View,
        private val disableDuringClick: Boolean,
        private val target: View,
        private val delayMs: Long,
        private val page: ChatSessionPage
) : View.OnClickListener {

    override fun onClick(it: View) {
        if (disableDuringClick) {
            view.isClickable = false
        }

        AppUtils.createScope(Dispatchers.Main).let { scope ->
            AppUtils.startAsync(scope) {
                val button = target as MaterialButton
                page.sendMessage()
                // The block ends in Unit, so its result is Unit whatever sendMessage returns.
                Unit
            }
        }
        // Scheduled right after the launch, not after sending completes.
        if (disableDuringClick) {
            view.postDelayed({
                view.isClickable = true
            }, delayMs.toLong())
        }
    }
}

/*
 * Click handler that launches the free-chat unlock on a new main-dispatcher scope and can block
 * further clicks on view for delayMs.
 */
package app.chat.session2

import android.view.View
import app.util.AppUtils
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import pb.Conversation

class FreeChatMaskClickListener(
    private val view: View,
    private val disableDuringClick: Boolean,
    private val target: View,
    private val delayMs: Long,
    private val page: ChatSessionPage,
    private val lockInfo: Conversation.ChatLockInfo
) : View.OnClickListener {
    override fun onClick(it: View) {
        if (this.disableDuringClick) {
            this.view.isClickable = false
        }
        Dispatchers.Main
            .let { AppUtils.createScope(it) }
            .let { scope ->
                AppUtils.startAsync(scope) {
                    // A target that isn't a MaterialButton fails here with ClassCastException, and
                    // its context is what unlockFreeChat receives.
                    val button = target as MaterialButton
                    page.unlockFreeChat(button.context, lockInfo)
                }
            }
        if (this.disableDuringClick) {
            // Scheduled right after the launch, so the blocked window is timed from the click, not
            // from when the unlock ends.
            this.view.postDelayed(
                {
                    view.isClickable = true
                },
                delayMs.toLong()
            )
        }
    }
}

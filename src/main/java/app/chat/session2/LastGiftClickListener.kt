/*
 * Click handler that passes the user's latest own gift message to page.onGiftMessage from a new
 * main-dispatcher scope; clicks on view can be blocked for delayMs.
 */
package app.chat.session2

import android.view.View
import app.util.AppUtils
import com.talnomex.android.widget.DoubleHitView
import kotlinx.coroutines.Dispatchers
import pb.Conversation

class LastGiftClickListener(
    private val view: View,
    private val disableDuringClick: Boolean,
    private val target: View,
    private val delayMs: Long,
    private val page: ChatSessionPage
) : View.OnClickListener {
    override fun onClick(it: View) {
        if (this.disableDuringClick) {
            this.view.isClickable = false
        }
        Dispatchers.Main
            .let { AppUtils.createScope(it) }
            .let { scope ->
                AppUtils.startAsync(scope) {
                    val doubleHitView = target as DoubleHitView
                    // The current LiveData value is read when the task runs, not when the click
                    // happened.
                    val value = page.chatViewModel.messages.value
                    // A null list skips the action, and so does a list with no own gift
                    // message.
                    if (value != null) {
                        // Most recent gift message sent by the current user
                        val message = value
                            .lastOrNull {
                                it.getIsMe() && it.getType() == Conversation.ChatMessageType.CMT_Gift
                            }
                        // The flag is true only when the gift source equals "items"; e.g. messages
                        // [own gift A, peer gift B, own text C] pick A, and A's source decides the
                        // flag.
                        if (message != null) page.onGiftMessage(
                            message,
                            message.getContent().getGift().getSource() == "items"
                        )
                    }
                }
            }
        if (this.disableDuringClick) {
            this.view.postDelayed(
                {
                    view.isClickable = true
                },
                delayMs.toLong()
            )
        }
    }
}

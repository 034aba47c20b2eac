/*
 * Handles a click on a chat message: on the main dispatcher it hides the page's bubble, then
 * passes AppUtils.checkAuthAndRunWithDefaults code 33 and a block that navigates to the message's
 * remote user. When isButtonRelatedBehavior is true, container is made unclickable during the
 * click and clickable again after hourMsMills milliseconds.
 */
package app.home

import android.view.View
import app.chat.session.remoteUser
import app.util.AppUtils
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pb.Conversation.ChatMessage

class WeChatExchangeClickListener(
    val container: View,
    val isButtonRelatedBehavior: Boolean,
    val container2: View,
    val hourMsMills: Long,
    val page: HomePage,
    val msg: ChatMessage
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (isButtonRelatedBehavior) {
            container.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val container = container2 as MaterialCardView
            page.setBubbleVisible(false)
            AppUtils.checkAuthAndRunWithDefaults(page.activity, 33) {
                AppUtils.navigateToUser(page.navigator, msg.remoteUser.userId)
            }
        }
        // Refers to the constructor's container, not the local cast of container2 inside the
        // coroutine, so the view disabled above is the one re-enabled.
        if (isButtonRelatedBehavior) {
            container.postDelayed(Runnable {
                container.isClickable = true
            }, hourMsMills)
        }
    }
}

/*
 * Starts a call by passing the chat, the payment flag, the video choice and the activity's router
 * to CallServiceHelper.showCall, and returns whatever that call returns.
 */
package app.home

import app.call.CallInitArgs
import app.payment.charge.CallServiceHelper
import pub.fury.platform.router.ui.RouterActivity

class CallServiceInitCoroutine(
    private val activity: RouterActivity
) {
    suspend operator fun invoke(messages: CallInitArgs): Any? {

        return CallServiceHelper.showCall(
            context = messages.context,
            router2 = activity.router(),
            chat = messages.chat,
            needPay = messages.flag,
            video = messages.video
        )
    }
}

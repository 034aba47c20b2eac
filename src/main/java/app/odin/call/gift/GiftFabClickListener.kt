/*
 * Handles a tap on the gift button during a call, working on the choice stored in
 * callUi.giftChoice. When that choice asks for the panel, the panel opens and its result replaces
 * the choice. Otherwise the chosen gift is sent to the chat peer. With debounce on, the target is
 * disabled on tap and re-enabled after delayMillis.
 */
package app.odin.call.gift

import android.util.Log
import android.view.View
import app.R
import app.chat.session.chatPeer
import app.chat.session.sendGift
import app.login.LoginManager
import app.net.ApiResult as Outcome
import app.util.showToast
import app.util.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GiftFabClickListener(
        private val clickTarget: View,
        private val debounce: Boolean,
        private val doubleHitView: View,
        private val delayMillis: Long,
        private val callUi: OdinCallUI,
        ) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (debounce) {
            clickTarget.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val openPanel = callUi.giftChoice?.openPanel ?: false
            // With no stored choice or no spec, the tap does nothing, though the button is still
            // re-enabled below.
            val choice = callUi.giftChoice ?: return@launch
            val spec = choice.spec ?: return@launch
            val count = choice.count
            if (openPanel) {
                // Let the user pick a gift first; the picked one is sent on the next click.
                callUi.giftChoice = callUi.navigator.openForResult("giftModal") {
                    put("userInfo", callUi.message.chatPeer().toJson())
                    put("chat_id", 0L)
                    put("panel_type", "CALL")
                } as GiftPanel.Choice?
                return@launch
            }
            val context = doubleHitView.context
            val navigator = callUi.navigator
            val result = sendGift(callUi.message.chatPeer().id, spec, count, 0L, 0L, null, navigator, context, {})
            // Only success gives feedback; any other result ends the coroutine silently.
            if (result is Outcome.Success) {
                context.showToast(callUi.getString(R.string.send_gift_success, spec.title))
                Log.i("Gift", "Send Gift ${spec.id} success!!")
                LoginManager.refresh()
            }
        }
        if (debounce) {
            // The timer starts when the tap is handled, not when sending ends, so a slow send can
            // overlap a second tap.
            clickTarget.postDelayed({ clickTarget.isClickable = true }, delayMillis)
        }
    }
}

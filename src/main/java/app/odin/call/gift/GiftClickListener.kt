/*
 * Opens the gift modal for the call's remote user, passing chat_id 0 and panel type CALL. The
 * request runs in a main-thread coroutine. With disable true, the view is unclickable until
 * delayMillis after each tap.
 */
package app.odin.call.gift

import android.view.View
import android.widget.ImageView
import app.chat.toUserInfo
import app.util.remoteUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GiftClickListener(
    private val view: View,
    private val disable: Boolean,
    private val view1: View,
    private val delayMillis: Long,
    private val callUi: CallUi
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (disable) {
            view.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val imageView = view1 as ImageView
            // A non-null result is stored as callUi.giftDialog; view1 must be an ImageView, or the
            // cast throws first.
            val dialog = callUi.navigator.openForResult("giftModal") {
                this["userInfo"] = callUi.getCallMessage().remoteUser.toUserInfo()
                this["chat_id"] = 0L
                this["panel_type"] = "CALL"
            } as GiftDialog?
            if (dialog != null) {
                callUi.giftDialog = dialog
            }
        }
        if (disable) {
            view.postDelayed({ view.isClickable = true }, delayMillis)
        }
    }
}

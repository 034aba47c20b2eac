/*
 * Opens the gift modal for a given user and, if it returns a result, sends the chosen gift through
 * UserPage.onSendNewGift. The work runs in the page's own coroutine scope.
 */
package app.user.detail

import android.view.View
import android.widget.Button
import app.odin.call.gift.modal.GiftModalResult
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfoRich

class GiftFabClick(
    val clickView: View,
    val disableWhileBusy: Boolean,
    val button: View,
    val delayMillis: Long,
    val userPage: UserPage,
    val userInfo: UserInfoRich
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (disableWhileBusy) {
            clickView.isClickable = false
        }
        // Launching in userPage's scope ties the modal wait to the page, unlike the other
        // listeners, which use a fresh Main scope.
        userPage.launch {
            val v = button as Button
            // buildAndWait suspends until the modal finishes. The result is kept in chatDelegate,
            // and a null result skips sending.
            userPage.chatDelegate = userPage.chatSessionOf().buildAndWait<Any>("giftModal") {
                put("userInfo", userInfo.toUserInfo())
                put("chat_id", 0L)
                put("panel_type", "UserDetail")
            } as GiftModalResult?
            userPage.chatDelegate
                ?.let { userPage.onSendNewGift(it.spec, it.count) }
        }
        if (!disableWhileBusy) return
        clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
    }
}

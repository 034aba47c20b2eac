/*
 * Sends an exchange request for the current chat from the session page's button and fades out the
 * wxFab view once it succeeds. onClick can lock clickView, then starts a main-thread coroutine.
 * That coroutine fires a click event in the page's own scope and awaits requestWxExchange with the
 * page's router and chat. The page's chat must be an EChat.
 */
package app.chat.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.R
import app.analytics.Analytics
import app.chat.session2.exchange.requestWxExchange
import app.ui.ext.fadeOutView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.domain.entity.EChat

class SessionWxClickListener(
    val clickView: View,
    val disableDuringClick: Boolean,
    val fabView: View,
    val delayMillis: Long,
    val sessionPage: Chat2SessionPage,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (disableDuringClick) {
            clickView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            fabView as ImageView

            // The analytics event is launched separately in sessionPage's scope, so it never holds
            // up the exchange request below.
            sessionPage.launch {
                Analytics.instance.track("wx_exchange_click") {
                    this["scene"] = "session"
                    // type is "button" here, while the floating-button listener reports "fab" for
                    // the same event name.
                    this["type"] = "button"
                    this["chat_id"] = sessionPage.chatId
                    this["with_user_id"] = (sessionPage.chat as EChat).withUser.id
                }
            }

            // Throws ClassCastException if the page's chat is not an EChat.
            val chat = (sessionPage.chat as EChat)
            // Compared with == true, so a null result counts the same as false and leaves the
            // button in place.
            if (requestWxExchange(sessionPage.router, chat) == true) {
                sessionPage.view?.findViewById<Button>(R.id.wxFab)?.let {
                    // Only a visible button is faded, over 300 ms. A hidden one or a missing view
                    // is left as is.
                    if (it.visibility == View.VISIBLE) {
                        sessionPage.view?.findViewById<Button>(R.id.wxFab)?.fadeOutView(300)
                    }
                }
            }
        }

        if (disableDuringClick) {
            clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
        }
    }
}

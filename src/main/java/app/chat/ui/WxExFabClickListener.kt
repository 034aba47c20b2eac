/*
 * Handles a tap on the session page's floating exchange button. It logs a click event, then sends
 * an exchange guide message for the current chat through an auth-gated block. onClick can lock
 * clickView, then starts a main-thread coroutine. That coroutine launches the analytics event in
 * the page's scope and calls checkAuthAndRun. Inside that block, sendWeChatGuide reports back
 * through a callback whose receiver is the ApiResult. The callback fades wxFab out on success and
 * shows the default failure message on ApiError.
 */
package app.chat.ui

import android.util.Log
import android.view.View
import android.widget.Button
import app.R
import app.analytics.Analytics
import app.net.ApiResult
import app.chat.wechat.sendWeChatGuide
import app.config.AppConfig2
import app.resources.FadeOutEndCallback
import app.util.checkAuthAndRun
import app.util.showFailureDefault
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.domain.entity.EChat

class WxExFabClickListener(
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
            // Fails with ClassCastException inside the coroutine when fabView is not a Button.
            fabView as Button
            sessionPage.launch {
                Analytics.instance.track("wx_exchange_click") {
                    this["scene"] = "session"
                    this["type"] = "fab"
                    this["chat_id"] = sessionPage.chatId
                    this["with_user_id"] = (sessionPage.chat as EChat).withUser.id
                }
            }
            // Sending happens only inside the block handed to checkAuthAndRun, so that call
            // decides whether and when it runs. The argument is passed as it stands.
            sessionPage.requireActivity().checkAuthAndRun(52) {
                // The page's chat must be an EChat, or this cast throws.
                val chat = sessionPage.chat as EChat
                // In this callback, this is the ApiResult of the send, so the success and error
                // checks below test it directly.
                sessionPage.sendWeChatGuide(chat) {
                    if (this is ApiResult.ApiSuccess) {
                        // value is logged only when AppConfig2.debug is set.
                        if (AppConfig2.debug) {
                            Log.d("WECHAT", "send exchange wechat id request. $value")
                        }

                        // The button is looked up and checked for visibility before the fade
                        // starts. If the page's view is null or the button is hidden, nothing is
                        // animated.
                        sessionPage.view?.findViewById<Button>(R.id.wxFab)?.let {
                            if (it.visibility == View.VISIBLE) {
                                sessionPage.view?.findViewById<Button>(R.id.wxFab)?.let { button ->
                                    if (button.visibility == View.VISIBLE) {
                                        // Plays a 300 ms fade-out and then hands the button and
                                        // the same 300 ms to FadeOutEndCallback when the animation
                                        // ends.
                                        YoYo.with(Techniques.FadeOut)
                                            .duration(300L)
                                            .onEnd(FadeOutEndCallback(button, 300L))
                                            .playOn(button)
                                    }
                                }
                            }
                        }
                    }
                    // Only ApiError shows a failure. Any other non-success result type leaves the
                    // screen unchanged.
                    if (this is ApiResult.ApiError) {
                        failure.showFailureDefault()
                    }
                }
            }
        }

        // Unlocking is timed from the tap, so with delayMillis 800 the button accepts taps again
        // 800 ms later, even if the auth step or the send is still pending.
        if (disableDuringClick) {
            clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
        }
    }
}

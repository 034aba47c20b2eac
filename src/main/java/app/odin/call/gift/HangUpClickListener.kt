/*
 * Confirms before hanging up. The click shows a ConfirmDialog in a main-thread coroutine, and
 * CallManager.hangUp runs only when the result is exactly true, so a cancel or a null result
 * leaves the call running. With disable true, the view stays unclickable for delayMillis after
 * each click.
 */
package app.odin.call.gift

import android.view.View
import app.R
import app.chat.call.CallManager
import app.widget.job.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HangUpClickListener(
    private val view: View,
    private val disable: Boolean,
    view1: View,
    private val delayMillis: Long,
    private val callUi: CallUi
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (disable) {
            view.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val o = ConfirmDialog.show(
                callUi.getString(R.string.callUI_line_end_1), "正在与她畅聊中\n是否要挂断通话",
                isLeftButtonBackGround = true, cancelable = true, canceledOnTouchOutside = false,
                cancelButtonText = callUi.getString(R.string.callUI_line_end_3), confirmButtonText = callUi.getString(
                    R.string.apply_confirm)
            )
            // The result is nullable; == true rejects both false and null.
            if (o == true) {
                CallManager.hangUp()
            }
        }
        if (disable) {
            view.postDelayed({ view.isClickable = true }, delayMillis)
        }
    }
}

/*
 * Starts RemoteAvatarClickCoroutine on the main thread for each accepted click. With disable true
 * and CallUi's 500 ms, a second tap 300 ms after the first is ignored.
 */
package app.odin.call.gift

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteAvatarClickListener(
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
            RemoteAvatarClickCoroutine(callUi).run()
        }

        if (disable) {
            view.postDelayed({ view.isClickable = true }, delayMillis)
        }
    }
}

/*
 * Refuses the incoming call on click by calling CallManager.refuse in a main-thread coroutine.
 * With disable true, the view is unclickable for delayMillis after each tap. view1 must be an
 * ImageView, or the cast throws before refuse runs.
 */
package app.odin.call.gift

import android.view.View
import android.widget.ImageView
import app.chat.call.CallManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefuseClickListener(
    private val view: View,
    private val disable: Boolean,
    private val view1: View,
    private val delayMillis: Long
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (disable) {
            view.isClickable = false
        }

        CoroutineScope(Dispatchers.Main).launch {
            val imageView = view1 as ImageView

            CallManager.refuse()
        }

        if (disable) {
            view.postDelayed({ view.isClickable = true }, delayMillis)
        }
    }
}

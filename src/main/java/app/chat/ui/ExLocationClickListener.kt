package app.chat.ui

import android.view.View

/**
 * Click listener of the session page's location-exchange button (exLocation). The page keeps the
 * button hidden; a tap only runs the usual click throttle: clickView stops taking clicks and takes
 * them again after clickInterval ms.
 */
class ExLocationClickListener(
    val clickView: View,
    val disableDuringClick: Boolean,
    val view: View,
    val clickInterval: Long,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (disableDuringClick) {
            clickView.isClickable = false
            clickView.postDelayed({ clickView.isClickable = true }, clickInterval)
        }
    }
}

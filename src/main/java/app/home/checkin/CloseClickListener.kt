/*
 * Dismisses the check-in dialog from a main-dispatcher coroutine when the close icon is tapped.
 * When disableDuringClick is set, the icon stays unclickable for delayMillis after the tap.
 */
package app.home.checkin

import android.view.View
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers

class CloseClickListener(
    private val clickView: View,
    private val disableDuringClick: Boolean,
    private val target: View,
    private val delayMillis: Long,
    private val dialog: CheckInDialog,
): View.OnClickListener {
    override fun onClick(view: View) {
        if (disableDuringClick) {
            clickView.isClickable = false
        }

        target.let {
            val scope = AppUtils.createScope(Dispatchers.Main)
            AppUtils.startAsync(scope = scope) {
                dialog.dismiss()
            }
        }

        if (disableDuringClick) {
            clickView.postDelayed(
                {
                    clickView.isClickable = true
                }, delayMillis
            )
        }
    }
}

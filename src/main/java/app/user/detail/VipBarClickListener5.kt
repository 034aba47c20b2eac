/*
 * Click handler for a bar that launches wxExchangeClick for the page's current user on the main
 * thread. When dis is true, the bar is disabled and re-enabled after disTime milliseconds.
 */
package app.user.detail

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VipBarClickListener5(
    val barView: View,
    val dis: Boolean,
    val detailView: View,
    val disTime: Long,
    val ui: UserPageUI) : View.OnClickListener {

    override fun onClick(v: View) {
        if (dis){
            barView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            ui.wxExchangeClick(ui.getUserInfo().userId)
        }
        // The re-enable is posted at once, so it does not wait for wxExchangeClick to finish.
        if (dis) barView.postDelayed(
            {
                barView.isClickable = true
            },disTime)
    }
}

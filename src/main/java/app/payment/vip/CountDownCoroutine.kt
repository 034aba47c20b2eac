/*
 * Counts durationMillis down in one-second steps on the selected commodity's continuePayTextView
 * in a ChargeVipDialog, then hides that text. The selected index is read once, but the views are
 * looked up again on every tick.
 */
package app.payment.vip

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.util.AppUtils

internal class CountDownCoroutine(
    private val dialog: ChargeVipDialog,
    private val durationMillis: Long
) {
    suspend operator fun invoke() {
        // The countdown is shown on the selected commodity only.
        val selectedIndex = dialog.adapter?.commodities?.indexOfFirst { it.spec.selected } ?: return
        // indexOfFirst gives -1 when nothing is selected, and that equals NO_POSITION.
        if (selectedIndex == RecyclerView.NO_POSITION) return

        var remaining = durationMillis
        while (remaining > 0) {
            AppUtils.ensureScopeActive(dialog)
            val recyclerView = dialog.findViewById(R.id.vipCommodityRecyclerView) as RecyclerView?
            val itemView = recyclerView?.findViewHolderForAdapterPosition(selectedIndex)?.itemView
            val textView = itemView?.findViewById<TextView>(R.id.continuePayTextView)

            // Example: 3723500 ms gives 3723 s, 62 min and 1 h, shown as 01:02:03; hours are not
            // wrapped.
            val totalSeconds = remaining / 1000
            val minutes = totalSeconds / 60
            val hours = minutes / 60
            val minutesText = String.format("%02d", minutes % 60)
            val secondsText = String.format("%02d", totalSeconds % 60)
            val hoursText = String.format("%02d", hours)
            textView?.text = "限时: -" + hoursText + ":" + minutesText + ":" + secondsText

            AppUtils.delay(1000L)
            // A remainder under one second ends the loop, so 1500 shows 00:00:01 once and then
            // stops.
            remaining -= 1000L
        }

        val recyclerView = dialog.findViewById(R.id.vipCommodityRecyclerView) as RecyclerView?
        (recyclerView?.findViewHolderForAdapterPosition(selectedIndex)?.itemView?.findViewById<TextView>(R.id.continuePayTextView) ?: return).isVisible = false
    }
}

/*
 * Places the check-in indicator above a day cell after that cell finishes a layout pass, for cells
 * CheckInDialog found not yet laid out. It uses the dialog's rule: the indicator is centred on the
 * cell plus 16 dp, at the y of the first row for indices 0 to 3 and of the second row otherwise.
 */
package app.home.checkin

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.talnomex.android.R
import app.util.dp

class CheckInLayoutListener(
    private val index: Int,
    private val dialog: CheckInDialog,
): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so the indicator is placed only once and later
        // layouts of the cell leave it alone.
        view.removeOnLayoutChangeListener(this)
        val indicator = (dialog.findCachedView(R.id.checkInContainer) as FrameLayout)

        val indicatorView = indicator.findViewById<TextView>(R.id.checkInIndicatorText)

        val indicatorX = view.getX() + (view.getWidth() - indicatorView.getMeasuredWidth()) / 2 + 16.dp
        val itemLine = if (index >= 4) {
            dialog.findCachedView(R.id.secondLine) as LinearLayout
        } else {
            dialog.findCachedView(R.id.firstLine) as LinearLayout
        }
        val indicatorY = itemLine.getY()
        indicatorView.isVisible = true
        indicatorView.setX(indicatorX)
        indicatorView.setY(indicatorY)
    }
}

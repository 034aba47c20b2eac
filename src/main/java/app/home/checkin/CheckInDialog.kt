/*
 * Shows the daily check-in dialog. It reads day entries from its arguments and fills up to seven
 * day cells with a title, count, icon and selection state, and it wires the close and check-in
 * buttons to their listeners. For the day marked tomorrow, it places a floating indicator above
 * that cell. This happens at once if the cell is already laid out, or later through
 * CheckInLayoutListener. The listeners call back into findCachedView and dismiss, and
 * onDestroyView empties the view cache.
 */
package app.home.checkin

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.talnomex.android.R
import com.talnomex.android.features.home.check.CheckInItem
import core.ui.dialog.BaseDialogFragment as BaseDialog
import app.common.AppContext
import app.util.dp
import app.config.AppConfig2 as AppConfig
import app.layout.SpanUtils
import app.util.AppUtils
import pub.fury.im.features.playground.CheckInDayInfo

class CheckInDialog : BaseDialog() {
    override fun getThemeResId(): Int = 2131951658
    override fun getLayoutResId(): Int = 2131558466

    /**
     * Read once on first use. If the "items" argument is missing or is not a list, the list is
     * empty and the loop below fills no cells.
     */
    private val items by lazy {
        (requireArguments()["items"] as? List<*>) ?: emptyList<Any>()
    }

    /**
     * Maps view ids to views found under the root view. It is created on the first lookup and
     * emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        // A view that wasn't found is stored as null, which reads the same as absent, so the next
        // call searches for it again. Before the root view exists, the method returns null and
        // caches nothing.
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
    override fun clearCachedViews() {
        viewCache?.clear()
    }

    // Lets the check-in click listener reach the protected router
    fun hostRouter() = getRouter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.close) as ImageView?)?.let { closeView ->
            closeView.setOnClickListener(CloseClickListener(closeView, true, closeView, 500L, this))
        }

        AppUtils.findFragmentBinding(this).load(R.drawable.image_sign_top_icon).into(findCachedView(R.id.imageCheckInIcon) as ImageView)


        (findCachedView(R.id.checkIn) as MaterialButton?)?.let {
            it.setOnClickListener(CheckInClickListener(it, true, it, 500L, this))
        }

        if (AppConfig.debug) {
            Log.d(AppUtils.getLogTag(this), "data -> " + items)
        }
        val daysRow = arrayOf(
            findCachedView(R.id.day1) as CheckInItem,
            findCachedView(R.id.day2) as CheckInItem,
            findCachedView(R.id.day3) as CheckInItem,
            findCachedView(R.id.day4) as CheckInItem,
            findCachedView(R.id.day5) as CheckInItem,
            findCachedView(R.id.day6) as CheckInItem,
            findCachedView(R.id.day7) as CheckInItem,
        )
        var dayIndex = 0
        for (item in daysRow) {
            // Entries map by position to day1 through day7. With fewer than seven entries the loop
            // stops early and the remaining cells keep their layout defaults. Entries after the
            // seventh are never read.
            val currentDate = items.getOrNull(dayIndex) as CheckInDayInfo? ?: break
            val day = currentDate.day

            (item.findItemView(R.id.title) as? TextView)?.text = AppContext.get().getString(2131886366, day)
            (item.findItemView(R.id.count) as? TextView)?.text = currentDate.countText ?: currentDate.count.toString()

            // Cells for days not yet checked in are marked selected, and so are their count, icon
            // and title.
            if (!currentDate.checkedIn) {
                item.isSelected = true
                (item.findItemView(R.id.count) as? TextView)?.isSelected = true
                (item.findItemView(R.id.icon) as? ImageView)?.isSelected = true
                (item.findItemView(R.id.title) as? TextView)?.isSelected = true
            } else {
                item.isSelected = false
                (item.findItemView(R.id.count) as? TextView)?.isSelected = false
                (item.findItemView(R.id.icon) as? ImageView)?.isSelected = false
                (item.findItemView(R.id.title) as? TextView)?.isSelected = false

            }

            if (currentDate.isToday) {
                (item.findItemView(R.id.title) as? TextView)?.let { it.isVisible = false }
                (item.findItemView(R.id.todayIndicator) as? TextView)?.let { it.isVisible = true }
            }

            if (currentDate.isTomorrow) {
                (item.findItemView(R.id.title) as? TextView)?.let { it.isVisible = true }
                (item.findItemView(R.id.todayIndicator) as? TextView)?.let { it.isVisible = false }
                if (ViewCompat.isLaidOut(item) && !item.isLayoutRequested) {
                    val indicator = findCachedView(R.id.checkInContainer) as FrameLayout
                    val indicatorView = indicator.findViewById<TextView>(R.id.checkInIndicatorText)!!
                    // Centres the indicator over the cell and shifts it by 16 dp. For a cell at x
                    // 100 with width 200 and an indicator 80 wide, this gives 100 + 60 + 16 dp.
                    val indicatorX = item.x + (item.width - indicatorView.measuredWidth) / 2 + 16.dp
                    // Cells at indices 4 to 6 sit in the second row and cells 0 to 3 in the first.
                    // The indicator takes its y from that row.
                    val itemLine = if (dayIndex >= 4) {
                        findCachedView(R.id.secondLine) as LinearLayout
                    } else {
                        findCachedView(R.id.firstLine) as LinearLayout
                    }
                    val indicatorY = itemLine.y
                    indicatorView.isVisible = true
                    indicatorView.x = indicatorX
                    indicatorView.y = indicatorY
                } else {
                    // The cell has no settled size yet, so positioning waits for its next layout
                    // pass.
                    item.addOnLayoutChangeListener(CheckInLayoutListener(dayIndex, this))
                }

            }

            // This runs after the today block, so a day that is both today and checked in ends
            // with its title shown and the today indicator hidden.
            if (currentDate.checkedIn) {
                (item.findItemView(R.id.todayIndicator) as? TextView)?.let { it.isVisible = false }
                (item.findItemView(R.id.title) as? TextView)?.let { it.isVisible = true }
            }

            if (currentDate.isToday) {
                (findCachedView(R.id.todayCheckInRewards) as TextView).setText(currentDate.todayRewards)
                // Here dayIndex is today's zero-based position, so it equals the number of entries
                // before today. If today is in the fourth cell, 3 is passed.
                val scoreText = getString(R.string.has_check_in_days, dayIndex)
                // Highlight the span from the first digit to the last digit
                val startIndex = scoreText.indexOfFirst { it.toString().toIntOrNull() != null }
                // For text such as "Checked in 12 days", the digits sit at 11 and 12, so the span
                // runs from 11 to 13. Text without digits gives -1 and 0.
                val endIndex = scoreText.indexOfLast { it.toString().toIntOrNull() != null } + 1
                (findCachedView(R.id.continuousDays) as TextView).text = SpanUtils.highlight(scoreText, startIndex, endIndex)
            }
            val imageUrl = currentDate.iconUrl
            // A null or empty URL falls back to the bundled diamond drawable. Otherwise the image
            // is loaded for this cell.
            if (imageUrl.isNullOrEmpty()) {
                (item.findItemView(R.id.icon) as? ImageView)?.setImageResource(R.drawable.ic_diamond_big)
            } else {
                (item.findItemView(R.id.icon) as? ImageView)?.let { iconView ->
                    AppUtils.imageLoaderFor(item).asDrawable().load(imageUrl).into(iconView)
                }
            }
            dayIndex++
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}

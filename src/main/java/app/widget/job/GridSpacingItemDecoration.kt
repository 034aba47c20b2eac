package app.widget.job

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.ui.list.ThinSpacingDecoration

/**
 * [spacing] px between the cells of a grid of [spanCount] columns after [headerCount] header rows;
 * with [includeEdge] the outer edges too. [extra] and [mask] are the Java form's defaults, unused.
 */
class GridSpacingItemDecoration(
    spanCount: Int,
    spacing: Int,
    private val headerCount: Int,
    includeEdge: Boolean,
    @Suppress("UNUSED_PARAMETER") extra: Int,
    @Suppress("UNUSED_PARAMETER") mask: Int
) : RecyclerView.ItemDecoration() {

    private val grid = ThinSpacingDecoration(spacing, spanCount, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < headerCount) return
        grid.getItemOffsets(outRect, view, parent, state)
    }
}

package client.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] px between the cells of a grid of [spanCount] columns, and at its edges
 * when [includeEdge]. The first [headerCount] items (full-width headers) get no gaps;
 * [verticalRatio] scales the gap between rows (0 = the same as between columns); rows are
 * [rowSpan] cells apart in the adapter order for the top edge.
 */
open class GridSpacingDecoration(
    private val spanCount: Int,
    private val verticalRatio: Float,
    private val headerCount: Int,
    private val includeEdge: Boolean,
    private val spacing: Int,
    private val rowSpan: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) - headerCount
        if (position < 0) return
        val column = position % spanCount
        val rowGap = if (verticalRatio > 0f) (spacing * verticalRatio).toInt() else spacing
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < rowSpan) outRect.top = rowGap
            outRect.bottom = rowGap
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= rowSpan) outRect.top = rowGap
        }
    }
}

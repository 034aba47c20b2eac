package app.widget.job

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] px between the cells of a grid of [spanCount] columns; with [includeEdge]
 * the outer edges get the gap too. The first [headerCount] items (full-width headers) get none.
 */
class GridSpacingItemDecoration @JvmOverloads constructor(
    private val spanCount: Int,
    private val spacing: Int,
    private val headerCount: Int = 0,
    private val includeEdge: Boolean = false,
) : RecyclerView.ItemDecoration() {

    /** The Java form: [extra] and [mask] are its defaults, unused. */
    constructor(spanCount: Int, spacing: Int, headerCount: Int, includeEdge: Boolean, @Suppress("UNUSED_PARAMETER") extra: Int, @Suppress("UNUSED_PARAMETER") mask: Int) :
        this(spanCount, spacing, headerCount, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) - headerCount
        if (position < 0) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}

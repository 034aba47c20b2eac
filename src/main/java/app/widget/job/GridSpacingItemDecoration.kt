package app.widget.job

import client.widget.GridSpacingDecoration

/**
 * Even gaps of [spacing] px between the cells of a grid of [spanCount] columns; with [includeEdge]
 * the outer edges get the gap too. The first [headerCount] items (full-width headers) get none.
 */
class GridSpacingItemDecoration @JvmOverloads constructor(
    spanCount: Int,
    spacing: Int,
    headerCount: Int = 0,
    includeEdge: Boolean = false,
) : GridSpacingDecoration(spanCount, 0f, headerCount, includeEdge, spacing, spanCount) {

    /** The Java form: [extra] and [mask] are its defaults, unused. */
    constructor(spanCount: Int, spacing: Int, headerCount: Int, includeEdge: Boolean, @Suppress("UNUSED_PARAMETER") extra: Int, @Suppress("UNUSED_PARAMETER") mask: Int) :
        this(spanCount, spacing, headerCount, includeEdge)
}

package core.ui.list

import client.widget.GridSpacingDecoration

/**
 * Puts [spacing] px between the items of a one-column ([spanCount] 1) or a grid list; with
 * [includeEdge] the outer edges get the same space.
 */
class ThinSpacingDecoration(spacing: Int, spanCount: Int, includeEdge: Boolean) :
    GridSpacingDecoration(spanCount, 0f, 0, includeEdge, spacing, spanCount)

package app.widget.job.grid

import app.widget.job.nine.ImageInfo

/** A nine-grid picture given thumbnail first: (small, full, width, height, x, y, index, defaults). */
class GridImage(
    smallUrl: String?, fullUrl: String?, width: Int, height: Int, x: Int, y: Int, index: Int,
    @Suppress("UNUSED_PARAMETER") defaults: Int,
) : ImageInfo(fullUrl, smallUrl, width, height, x, y, index)

package app.widget.job.nine

/**
 * One picture of a nine-grid: the big picture's address, the thumbnail's address, and the cell's
 * size and place on screen (0 until laid out).
 */
open class ImageInfo(
    @JvmField var bigImageUrl: String?,
    @JvmField var thumbnailUrl: String?,
    @JvmField var imageViewWidth: Int = 0,
    @JvmField var imageViewHeight: Int = 0,
    @JvmField var imageViewX: Int = 0,
    @JvmField var imageViewY: Int = 0,
    @JvmField var index: Int = 0,
) {
    /** As the primary constructor; Java callers add a last argument naming the defaulted fields. */
    constructor(
        bigImageUrl: String?, thumbnailUrl: String?, width: Int, height: Int, x: Int, y: Int, index: Int,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ) : this(bigImageUrl, thumbnailUrl, width, height, x, y, index)
}

package app.discover.feed

/** A cell of an edited image grid, under the name the profile edit page binds it by. */
typealias AvatarModel = VideoModel

/** A picked or uploaded image of the grid: its [url] and the smaller [thumbnail] shown in the cell. */
open class MediaItem(order: Int, val url: String?, val thumbnail: String? = url) : VideoModel(order, 0)

typealias ImageModel = MediaItem

/** An empty cell that keeps the grid's row filled. */
class EmptyFrameModel(order: Int) : VideoModel(order, 2)

package app.discover.feed

/** A picked image of the grid: its place ([order]) and where it is ([url], a file or web address). */
open class FeedImage(order: Int, @JvmField val url: String?) : VideoModel(order, 0)

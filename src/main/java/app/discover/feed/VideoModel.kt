package app.discover.feed

/**
 * One cell of an image grid being edited: its place in the grid ([order]) and its [type]
 * (0 a picked image, 1 the "add" cell).
 */
open class VideoModel(@JvmField val order: Int = 0, @JvmField val type: Int = 0)

/*
 * The base class reports a tapped picture with the list as ImageInfo. The override casts that list
 * back to GridImage and hands it to onImageClick, which does nothing unless a subclass overrides
 * it.
 */
package app.widget.job.grid

import android.content.Context
import app.widget.job.nine.ImageInfo
import app.widget.job.nine.NineGridViewAdapter
import com.talnomex.android.widget.nine.NineGridView

/** A nine-grid adapter over [GridImage]s; a tap goes to [onImageClick]. */
open class GridImageAdapter(images: List<GridImage>) : NineGridViewAdapter(images) {

    open fun onImageClick(context: Context, nineGridView: NineGridView, i: Int, list: List<GridImage>) {}

    @Suppress("UNCHECKED_CAST")
    override fun onImageItemClick(context: Context, view: NineGridView, index: Int, list: List<@JvmSuppressWildcards ImageInfo>) =
        onImageClick(context, view, index, list as List<GridImage>)
}

package app.widget.job.nine

import android.content.Context
import android.widget.ImageView
import com.talnomex.android.widget.nine.NineGridView

/** The pictures a [NineGridView] shows, and what a tap on one does ([onImageItemClick]). */
open class NineGridViewAdapter(open val imageInfo: List<ImageInfo>) {

    open fun onImageItemClick(context: Context, view: NineGridView, index: Int, list: List<@JvmSuppressWildcards ImageInfo>) {}

    open fun generateImageView(context: Context): ImageView =
        ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
}

package com.talnomex.android.widget.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import app.discover.feed.MediaItem
import com.bumptech.glide.Glide
import display.util.Dimens

/**
 * One 96 dp image cell of the profile album: shows [image]'s thumbnail; a press goes to the
 * listener set by [setOnItemPress]. [editable] is kept for cells that offer editing.
 */
@SuppressLint("ViewConstructor")
class GalleryImage(val image: MediaItem, val editable: Boolean, context: Context) : FrameLayout(context) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        val size = Dimens.dp(96f)
        addView(imageView, LayoutParams(size, size))
        Glide.with(imageView).load(image.thumbnail ?: image.url).into(imageView)
    }

    fun setOnItemPress(onPress: (MediaItem?) -> Unit) {
        setOnClickListener { onPress(image) }
    }
}

/*
 * Lays out the own album as photo cells followed by a single add cell, rebuilt each time new data
 * is set. Each cell captures its index when it is built, so a tap reports the position the photo
 * had in the latest list.
 */
package com.talnomex.android.features.me

import android.view.View
import android.widget.ImageView
import app.profile.ui.AlbumAddEpoxyModel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import com.bumptech.glide.Glide
import pub.fury.im.features.user.PhotoInfo

/**
 * The own album grid: one cell per photo (a tap hands its index and photo to [onImageClick]), then
 * the "add" cell ([onAddClick]).
 */
class MyUserAlbumController : TypedEpoxyController<List<PhotoInfo>>() {

    var onImageClick: ((Int, PhotoInfo) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null

    override fun buildModels(data: List<PhotoInfo>?) {
        // A null list still yields the add cell on its own. Photo ids come from the index, so cell
        // i keeps id i across rebuilds.
        data.orEmpty().forEachIndexed { index, photo ->
            PhotoCell(photo) { onImageClick?.invoke(index, photo) }.id("photo", index.toLong()).addTo(this)
        }
        AlbumAddEpoxyModel().also {
            it.withText("add_photo")
            it.onAddClick = onAddClick
        }.addTo(this)
    }

    /** One photo of the grid. */
    private class PhotoCell(private val photo: PhotoInfo, private val onClick: () -> Unit) : EpoxyModel<View>() {

        override fun getDefaultLayout(): Int = app.R.layout.item_album_photo

        override fun bind(view: View) {
            val image = view.findViewById<ImageView>(app.R.id.image)
            // The small URL is preferred; the full one loads only when the small one is null.
            Glide.with(image).load(photo.smallUrl ?: photo.fullUrl).into(image)
            view.setOnClickListener { onClick() }
        }

        /**
         * Comparing the photo lets Epoxy rebind a cell whose position stays the same but whose
         * photo changed.
         */
        override fun equals(other: Any?): Boolean = other is PhotoCell && other.photo == photo && super.equals(other)

        override fun hashCode(): Int = 31 * super.hashCode() + photo.hashCode()
    }
}

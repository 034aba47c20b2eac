package app.gallery.edit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.discover.feed.EmptyFrameModel
import app.discover.feed.EmptySayHiModel
import app.discover.feed.MediaItem
import app.discover.feed.VideoModel
import pub.fury.im.features.user.PhotoInfo

/**
 * The album grid being edited: the user's images, then the "add" cell while there is room for
 * more, then empty cells filling the last row of three. At most [MAX_IMAGES] images.
 */
class GalleryViewModel : ViewModel() {
    @JvmField
    val images = MutableLiveData<List<VideoModel>>(emptyList())

    private var items: List<MediaItem> = emptyList()

    /** The album as the profile sends it. */
    fun postImages(photos: List<PhotoInfo>?) {
        items = photos.orEmpty().take(MAX_IMAGES).mapIndexed { i, p -> MediaItem(i, p.fullUrl, p.smallUrl ?: p.fullUrl) }
        publish()
    }

    /** An image picked on the device joins the album, while there is room. */
    fun onImageSelected(context: Context, path: String) {
        if (items.size >= MAX_IMAGES) return
        items = items + MediaItem(items.size, path)
        publish()
    }

    private fun publish() {
        val cells = ArrayList<VideoModel>(items)
        if (cells.size < MAX_IMAGES) cells.add(EmptySayHiModel())
        while (cells.size % 3 != 0) cells.add(EmptyFrameModel(cells.size))
        images.value = cells
    }

    companion object {
        const val MAX_IMAGES = 9
    }
}

/*
 * Holds the user's images keyed by int and publishes them, sorted, as imageList for observers.
 */
package app.user.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.discover.feed.EmptySayHiModel
import app.discover.feed.FeedImage
import app.discover.feed.VideoModel

class ImagesViewModel : ViewModel() {
    val images: LinkedHashMap<Int, FeedImage> = LinkedHashMap()
    val imageList = MutableLiveData<List<VideoModel>>(listOf(EmptySayHiModel()))
    fun updateImageList() {
        // The list is rebuilt from the map on each call, e.g. orders 2, 0, 1 give [0, 1, 2,
        // placeholder], while nine images give no placeholder.
        val list = images.values.sortedWith(ImageOrderComparator<FeedImage>()).toTypedArray().toMutableList<VideoModel>()
        // append the placeholder item while there are fewer than 9 entries
        if (list.size < 9) {
            list.add(EmptySayHiModel())
        }
        imageList.value = list
    }
}

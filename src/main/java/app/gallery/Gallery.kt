package app.gallery

import android.content.Context
import android.net.Uri

/** What the "gallerySelector" page closes with: the picked media. */
open class GallerySelection(val uris: List<Uri>) {
    val first: Uri? get() = uris.firstOrNull()
    val isEmpty: Boolean get() = uris.isEmpty()
}

/** The result handler of the "gallerySelector" page: a non-empty [GallerySelection] goes to [onSelected]. */
class GalleryHandler(
    val context: Context,
    private val onSelected: ((GallerySelection) -> Unit)?
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val selection = result as? GallerySelection ?: return // closed without a pick
        if (!selection.isEmpty) onSelected?.invoke(selection)
    }
}

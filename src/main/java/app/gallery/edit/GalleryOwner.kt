package app.gallery.edit

/** The camera's answer for [fragment]: the photo's path is selected 200 ms later. */
class GalleryOwner(@JvmField val fragment: EditGalleryFragment) : (String) -> Unit {
    override fun invoke(path: String) = fragment.postDelayed(200L) { SelectedImageAction(this, path).invoke() }
}

package app.profile.ui

import pub.fury.im.features.user.PhotoInfo

/** A tap on an album photo: the gallery at that photo. */
class AlbumImageClickAction(private val fragment: MyUserAlbumFragment) : (Int, PhotoInfo) -> Unit {
    override fun invoke(index: Int, photo: PhotoInfo) = MyUserAlbumFragment.openGallery(fragment, index, photo)
}

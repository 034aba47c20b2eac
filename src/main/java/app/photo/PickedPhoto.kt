package app.photo

import android.net.Uri
import app.gallery.GallerySelection
import java.io.File

/** A photo picked on the device ("gallerySelector"): its file [path], and the selection of its one uri. */
class PickedPhoto(@JvmField val path: String) : GallerySelection(listOf(Uri.fromFile(File(path))))

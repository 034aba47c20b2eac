/*
 * Builds both picker screens in code. The image page fills a vertical list from
 * LocalImageViewModel, rebuilds it on each change and closes through the router with a
 * PickedPhoto. The dialog turns its items argument into rows that close with a number.
 */
package app.gallery

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.base.BaseFragment2
import app.imageload.LoadLocalImagesLauncher
import app.imageload.LocalImageViewModel
import com.talnomex.android.R
import java.io.File

/** Route "gallerySelector": the device's images, newest first; a tap closes with that image ([GallerySelection], a [app.photo.PickedPhoto]). */
class GallerySelectorPage : BaseFragment2() {

    private val images: LocalImageViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply {
            id = R.id.galleryList
            orientation = LinearLayout.VERTICAL
        }
        images.images.observe(viewLifecycleOwner) { found ->
            list.removeAllViews()
            // The empty text shows only for an empty list; if every entry lacks a path, the list
            // stays blank.
            if (found.isEmpty()) list.addView(TextView(list.context).apply { setText(R.string.gallery_empty) })
            found.filter { !it.path.isNullOrEmpty() }.forEach { image ->
                list.addView(TextView(list.context).apply {
                    text = image.name ?: image.path
                    setPadding(32, 32, 32, 32)
                    // The filter above means the path here is non-empty.
                    setOnClickListener { router.close(this@GallerySelectorPage, app.photo.PickedPhoto(image.path!!)) }
                })
            }
        }
        // Fills images, which the observer above turns into rows.
        launchTask { LoadLocalImagesLauncher(images, requireContext())() }
        return ScrollView(inflater.context).apply { addView(list) }
    }
}

/** Route "selectImageFrom" {items}: one button a choice; a tap closes with the choice's number from 1 (1 the camera, 2 the gallery). */
class SelectImageFromDialog : core.ui.dialog.BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A missing items argument gives a dialog with no rows.
            arguments?.getStringArrayList("items").orEmpty().forEachIndexed { index, item ->
                addView(TextView(context).apply {
                    text = item
                    setPadding(48, 32, 48, 32)
                    // Example: the second item has index 1 and closes with 2.
                    setOnClickListener { close(index + 1) }
                })
            }
        }
    }
}

/*
 * Draws the album grid from GalleryViewModel's cells and keeps those cells fed from the activity's
 * UserViewModel photos, which refreshGallery reloads. The add cell asks selectImageFrom and hands
 * the answer to SourceSelectHandler. Camera results come back through onActivityResult to
 * CameraCapturer, then to GalleryOwner, which runs SelectedImageAction 200 ms later through
 * postDelayed. selectPhoto uploads a picked file, adds its url to the album and reloads.
 */
package app.gallery.edit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.chat.session.uploadFileAsync
import app.discover.feed.EmptySayHiModel
import app.discover.feed.MediaItem
import app.layout.CameraCapturer
import app.layout.ImageHelper
import app.net.ApiResult
import app.profile.ui.SelectImageFromOptions
import app.profile.ui.UserViewModel
import app.router.Router2
import app.upload.UploadOption
import app.util.AppUtils
import app.util.createAddImageView
import com.bumptech.glide.Glide
import com.talnomex.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * Route "editGallery": the own album, three a row, at most nine photos. The add cell takes a photo
 * from the camera (1) or the gallery (2), uploads it and adds it to the album; a photo opens
 * "gallery"; back closes the page (the opener reloads the photos).
 */
class EditGalleryFragment : BaseFragment2() {
    /**
     * Scoped to this fragment; holds the cells the grid draws.
     */
    private val galleryViewModel: GalleryViewModel by viewModels()
    /**
     * Scoped to the activity, so other fragments of the same activity share its photos.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    val viewModel: GalleryViewModel get() = galleryViewModel

    /**
     * Null until onViewCreated; the result callbacks below reach it with ?., so results that
     * arrive before then are skipped.
     */
    @JvmField
    var easyPhotoUtils: CameraCapturer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The id lets onViewCreated find the grid again.
        val grid = GridLayout(context).apply { id = R.id.editGalleryGrid; columnCount = 3 }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply { setText(R.string.gallery_back); setOnClickListener { router.close(this@EditGalleryFragment) } })
            addView(grid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        easyPhotoUtils = CameraCapturer(requireActivity(), this) { AppUtils.showToastRes(context, R.string.permissionDeniedPrompt) }
        val grid = view.findViewById<GridLayout>(R.id.editGalleryGrid)
        // 96 dp in pixels: at density 2.0 each square cell is 192 px.
        val size = (96 * resources.displayMetrics.density).toInt()
        galleryViewModel.images.observe(viewLifecycleOwner) { cells ->
            grid.removeAllViews()
            cells.forEach { cell ->
                val cellView = when (cell) {
                    is MediaItem -> ImageView(grid.context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setBackgroundColor(0xFFB0BEC5.toInt())
                        // An album photo loads its small url, or its full url if there is none; a
                        // picked image loads its local path.
                        Glide.with(this).load(cell.thumbnail).into(this)
                        setOnClickListener { onImagePressed(cell) }
                    }
                    is EmptySayHiModel -> createAddImageView(grid.context) { launchTask { SourceSelectHandler(this@EditGalleryFragment).invoke(router.showForResult("selectImageFrom", builder = SelectImageFromOptions)) } }
                    else -> FrameLayout(grid.context)
                }
                grid.addView(cellView, ViewGroup.LayoutParams(size, size))
            }
        }
        // Each photo list replaces the grid's images, keeping at most nine of them.
        userViewModel.photos.observe(viewLifecycleOwner) { galleryViewModel.postImages(it) }
        refreshGallery(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onImagePressed(item: MediaItem) {
        // Runs ImagePressedContinuation for the pressed item as a page task.
        launchTask(ImagePressedContinuation(this, item, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Runs [action] on the main thread after [delayMillis], while the page is open (its view may be down under a picker). */
    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        // The Handler is on the main looper, not the view's, so the delay still runs while the
        // view is away; isAdded skips the action once the fragment is gone.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ if (isAdded) action() }, delayMillis)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The capturer gets a GalleryOwner for this page as its path callback.
        easyPhotoUtils?.captureImage(requireContext(), requestCode, resultCode, data, null, GalleryOwner(this))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the permission answer on to the capturer.
        easyPhotoUtils?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** The photo at [path] is uploaded and joins the album; the album is loaded again. */
    private fun selectPhoto(path: String) {
        val context = requireContext()
        launchTask {
            val file = ImageHelper.uploadImage(context, path)
            // Each step gives null on failure, so no file, an upload that is not ApiSuccess, or no
            // url all lead to the toast below.
            val uploaded = file?.let { uploadFileAsync(context, it, app.login.LoginManager.getSid(), UploadOption.DEFAULT) }
            val url = (uploaded as? ApiResult.ApiSuccess)?.value?.url
            val added = url?.let { u -> fetchWithRetry { sid -> AlbumApi.get().addAlbumPhoto(sid, u) } }
            when (added) {
                is ApiResult.ApiSuccess -> refreshGallery(this@EditGalleryFragment)
                is ApiResult.ApiError -> AppUtils.showFailureDefault(added.failure)
                // Reached when any step before the album call failed.
                null -> AppUtils.showToastRes(context, R.string.please_try_later)
            }
        }
    }

    companion object {
        /**
         * Returns the page's router.
         */
        @JvmStatic
        fun getUserViewModel(fragment: EditGalleryFragment): Router2 = fragment.router

        @JvmStatic
        fun viewModelOf(fragment: EditGalleryFragment): GalleryViewModel = fragment.viewModel

        /**
         * Lets code outside the class reach the private selectPhoto.
         */
        @JvmStatic
        fun selectPhoto(fragment: EditGalleryFragment, path: String) = fragment.selectPhoto(path)

        /** The album as the server has it. */
        @JvmStatic
        fun refreshGallery(fragment: EditGalleryFragment) = fragment.userViewModel.refresh()
    }
}

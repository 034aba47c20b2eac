package app.discover.feed

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.chat.session.uploadFileAsync
import app.layout.ImageHelper
import app.location.permission.MatchRequester
import app.login.LoginManager
import app.main.common.data.DiscoverService
import app.net.ApiResult
import app.upload.UploadApi
import app.upload.UploadOption
import app.util.dp
import app.util.showFailureDefault
import app.util.uploadPickedImage
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.talnomex.android.R
import com.talnomex.android.features.me.videobg.LocalVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The publish-feed page ("newFeed"): a text, photos picked from the gallery (each uploaded as it is
 * picked), a video picked on the local video page ("editVideoBg", uploaded as it is picked), and
 * publish, which sends them with the device's location (when known) to the server and closes the page. The publish button
 * starts as [isEnabled] says and is enabled once there is text or a photo.
 */
abstract class BaseFeedFragment : BaseFragment2(), DiscoverFeedActivity, DiscoverPresenter {

    /** Whether publish can be tapped before anything is written or picked. */
    open fun isEnabled(): Boolean = true

    /** The view with [id] in the page, or null before the view exists. */
    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /** Forgets the views looked up by id; this base keeps none. */
    open fun `_$_clearFindViewByIdCache`() {}

    /** The uploaded photos' urls, in the order picked. */
    private val photoUrls = ArrayList<String>()

    /** The uploaded video's url and file name, once one is picked. */
    private var video: Pair<String, String>? = null

    override var location: Location? = null

    override fun attachLocation(update: suspend CoroutineScope.() -> Unit) {
        launchCoroutine(update)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener { navigateBack() }
        val publish = view.findViewById<Button>(R.id.publishFeed)
        val content = view.findViewById<EditText>(R.id.feedContent)
        publish.isEnabled = isEnabled() || photoUrls.isNotEmpty()
        content.doAfterTextChanged { publish.isEnabled = isEnabled() || !it.isNullOrBlank() || photoUrls.isNotEmpty() }
        view.findViewById<View>(R.id.addPhoto).setOnClickListener {
            router.uploadPickedImage(requireContext()) { launchCoroutine { addPhoto(path) } }
        }
        publish.setOnClickListener { launchCoroutine { publish(content.text.toString().trim()) } }
        view.findViewById<View>(R.id.addVideo).setOnClickListener {
            launchCoroutine { LocalVideoSelectHandler(LocalVideoPickListener(this@BaseFeedFragment)).invoke(router.request("editVideoBg")) }
        }
        showPhotos(view)
        if (location == null) {
            @Suppress("UNCHECKED_CAST")
            MatchRequester.request(view.context, getString(R.string.permission_location_match), silent = true,
                callback = LocationHandler(this, view.context) as (Location?) -> Unit)
        }
    }

    override fun onLocalVideoSelected(video: LocalVideo) {
        launchCoroutine { addVideo(video) }
    }

    /** One cell a picked photo (the view is made anew when the page comes back from the gallery). */
    private fun showPhotos(root: View) {
        val cells = root.findViewById<LinearLayout>(R.id.feedPhotos)
        cells.removeAllViews()
        photoUrls.forEach { url -> cells.addView(ImageView(root.context).apply { layoutParams = LinearLayout.LayoutParams(72.dp, 72.dp); tag = url; Glide.with(this).load(url).into(this) }) }
        root.findViewById<TextView>(R.id.feedVideo).text = video?.second.orEmpty()
        if (photoUrls.isNotEmpty() || video != null) root.findViewById<View>(R.id.publishFeed).isEnabled = true
    }

    private suspend fun addPhoto(path: String) {
        val file = ImageHelper.uploadImage(requireContext(), path) ?: return
        when (val r = uploadFileAsync(requireContext(), file, LoginManager.getSid(), UploadOption.DEFAULT)) {
            is ApiResult.Success -> r.value.url?.let { url ->
                photoUrls += url
                view?.let(::showPhotos)
            }
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }

    private suspend fun addVideo(picked: LocalVideo) {
        val file = File(picked.path)
        val r = fetchWithRetry { sid ->
            val bytes = withContext(Dispatchers.IO) { file.readBytes() }
            val part = MultipartBody.Part.createFormData("file", file.name, bytes.toRequestBody("video/*".toMediaTypeOrNull()))
            UploadApi.get().upload(sid.toRequestBody(), "video".toRequestBody(), part)
        }
        when (r) {
            is ApiResult.Success -> r.value.url?.let { url ->
                video = url to file.name
                view?.let(::showPhotos)
            }
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }

    private suspend fun publish(content: String) {
        val ctx = context ?: return
        if (content.isEmpty() && photoUrls.isEmpty() && video == null) return Toast.makeText(ctx, R.string.feed_publish_empty, Toast.LENGTH_SHORT).show()
        when (val r = fetchWithRetry { sid -> DiscoverService.create(sid).publish(content, photoUrls.joinToString(","), video?.first.orEmpty(),
            location?.latitude?.toString().orEmpty(), location?.longitude?.toString().orEmpty()) }) {
            is ApiResult.Success -> {
                Toast.makeText(ctx, R.string.feed_published, Toast.LENGTH_SHORT).show()
                navigateBack()
            }
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }
}

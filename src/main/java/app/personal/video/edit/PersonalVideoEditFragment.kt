/*
 * Lets the user manage their personal videos: the fragment shows them in a two-column Epoxy grid
 * fed by VideoEditViewModel.tiles, and a picker page lists the device's videos for adding. Server
 * videos come from the profile call. A picked video shows at once as a spinning local tile, is
 * uploaded, then registered with add_video, after which the list is reloaded. Local tiles have a
 * null url, are kept after the server's videos on reload, and keep their LocalVideo so a failed
 * one can be retried. Deleting a server video calls delete_video and reloads, while deleting a
 * local tile just drops it.
 */
package app.personal.video.edit

import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import app.upload.UploadApi
import app.user.detail.UserApi
import app.util.requirePermission
import app.util.showFailureDefault
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.talnomex.android.R
import com.talnomex.android.features.me.videobg.LocalVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.io.File

/**
 * Route "personalVideoEdit": the user's personal videos as tiles (cover, review status, upload
 * spinner, failure with retry, delete) and an add tile while there are fewer than 10. Adding asks
 * for function 21 and picks a device video ("editVideoBg"), which [LocalVideoPicked] uploads.
 */
class PersonalVideoEditFragment : BaseFragment2() {

    /**
     * Scoped to this fragment through viewModels(), so the tiles, pending uploads included,
     * outlive configuration changes.
     */
    private val videoViewModel: VideoEditViewModel by viewModels()

    override val layoutResId: Int get() = R.layout.fragment_personal_video_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { router.close(this) }
        val list = view.findViewById<EpoxyRecyclerView>(R.id.videoEditList)
        list.layoutManager = GridLayoutManager(view.context, 2)
        val controller = VideoEditController()
        // Runs only once requirePermission passes for 21. router.request suspends until the picker
        // closes, and its close value (a LocalVideo when a row is tapped) goes to
        // LocalVideoPicked.
        controller.onAdd = {
            launchCoroutine {
                requirePermission(activity, 21) {
                    LocalVideoPicked(VideoEditHost(this@PersonalVideoEditFragment)).invoke(router.request("editVideoBg"))
                }
            }
        }
        // Retry and delete run in the view model's scope, so they can outlast this view. They get
        // the application context, which outlives the fragment too.
        controller.onRetry = { tile -> videoViewModel.viewModelScope.launch { videoViewModel.retry(view.context.applicationContext, tile) } }
        controller.onDelete = { tile -> videoViewModel.viewModelScope.launch { videoViewModel.delete(tile) } }
        list.setController(controller)
        // Each new list rebuilds the grid through setData. Tying the observer to
        // viewLifecycleOwner stops updates once the view is destroyed.
        videoViewModel.tiles.observe(viewLifecycleOwner) { controller.setData(it) }
        // Until this load finishes, tiles is empty, so the grid shows only the add tile.
        launchCoroutine { videoViewModel.refresh() }
    }

    companion object {
        @JvmStatic
        fun videoViewModelOf(fragment: PersonalVideoEditFragment): VideoEditViewModel = fragment.videoViewModel
    }
}

/** The personal videos' calls (guessed paths, after the calls that make them). */
interface PersonalVideoApi {
    @FormUrlEncoded
    @POST("profile/titan/add_video")
    fun addVideo(@Field("sid") sid: String, @Field("url") url: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/titan/delete_video")
    fun deleteVideo(@Field("sid") sid: String, @Field("url") url: String): Call<ApiResponse<Any>>

    companion object {
        fun get(): PersonalVideoApi = ApiClient.create(PersonalVideoApi::class.java)
    }
}

/** The editor's tiles: the server's videos, then those still uploading or failed. */
class VideoEditViewModel : ViewModel() {

    /** A video on the server ([url], [auditStatus] 0 pending, 1 passed, -1 refused) or one sent from [local]. */
    data class Tile(
        val url: String?, val cover: String, val auditStatus: Int = 0,
        val uploading: Boolean = false, val failed: Boolean = false, val local: LocalVideo? = null
    )

    /**
     * Starts as an empty list rather than null. Writes go through value, which LiveData accepts
     * only on the main thread, so the suspend functions below must run there.
     */
    val tiles = MutableLiveData<List<Tile>>(emptyList())

    /**
     * Tiles without a url are local ones that are still uploading or have failed. refresh appends
     * them after the server's list so they are not lost.
     */
    private fun pending() = tiles.value.orEmpty().filter { it.url == null }

    /**
     * Replaces the whole list with the server's videos, turning a null cover into an empty string.
     * On failure the list stays as it was.
     */
    suspend fun refresh() {
        val r = fetchWithRetry { UserApi.getApi().getTitanProfile(it) }
        if (r is ApiResult.Success) {
            tiles.value = r.value.videos.orEmpty().map { Tile(it.url, it.coverUrl ?: "", it.auditStatus) } + pending()
        }
    }

    /** Uploads [video] and adds it to the user's videos; its tile spins meanwhile and shows a failure with retry. */
    suspend fun addVideo(context: Context, video: LocalVideo) {
        // A local tile uses the file path as its cover and has no url, which is what marks it as
        // pending.
        val tile = Tile(null, video.path, uploading = true, local = video)
        tiles.value = tiles.value.orEmpty() + tile
        val upload = upload(context, video)
        val url = (upload as? ApiResult.Success)?.value?.url
        // If the upload failed or gave no url, add_video is skipped and the upload's own result
        // decides the branch below.
        val added = if (url.isNullOrEmpty()) upload else fetchWithRetry { PersonalVideoApi.get().addVideo(it, url) }
        if (added is ApiResult.Success) {
            // The pending tile is dropped before refresh, so the video does not show twice once
            // the server lists it.
            tiles.value = tiles.value.orEmpty() - tile
            refresh()
        } else {
            // Matched by identity, so only this upload's tile turns failed. The copy keeps local,
            // which retry needs.
            tiles.value = tiles.value.orEmpty().map { if (it === tile) tile.copy(uploading = false, failed = true) else it }
            (added as? ApiResult.Failure)?.let { showFailureDefault(it.failure) }
        }
    }

    /**
     * Server tiles have no LocalVideo, so only local tiles can be retried; the others return at
     * once.
     */
    suspend fun retry(context: Context, tile: Tile) {
        val video = tile.local ?: return
        // The failed tile goes first because addVideo appends a fresh spinning one in its place.
        tiles.value = tiles.value.orEmpty() - tile
        addVideo(context, video)
    }

    suspend fun delete(tile: Tile) {
        // A tile without a url never reached the server, so it is only removed from the list.
        val url = tile.url ?: return run { tiles.value = tiles.value.orEmpty() - tile }
        // On success the list is reloaded from the server rather than edited in place. Pending
        // tiles survive through refresh.
        when (val r = fetchWithRetry { PersonalVideoApi.get().deleteVideo(it, url) }) {
            is ApiResult.Success -> refresh()
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }

    /**
     * Reads the whole file into memory on the IO dispatcher. It then posts the file as the
     * multipart "file" part, with the session id and the type "video" as plain parts.
     */
    private suspend fun upload(context: Context, video: LocalVideo) = fetchWithRetry { sid ->
        val bytes = withContext(Dispatchers.IO) { File(video.path).readBytes() }
        val part = MultipartBody.Part.createFormData("file", File(video.path).name, bytes.toRequestBody("video/*".toMediaTypeOrNull()))
        UploadApi.get().upload(sid.toRequestBody(), "video".toRequestBody(), part)
    }
}

/** Adds the picked [video] to [vm]'s videos, as the picked-video callback starts it. */
class AddVideoCoroutine(
    private val vm: VideoEditViewModel, private val context: Context, private val video: LocalVideo,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend CoroutineScope.() -> Unit {
    /**
     * The whole upload and registration runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = vm.addVideo(context, video)
}

/** A video tile of the editor. */
class VideoEditModel : VideoEditEpoxyModel() {
    /**
     * Each model creates its own holder, whose views are looked up by id from the tile layout.
     */
    override fun createNewHolder(parent: ViewParent): VideoEditHolder = VideoEditHolder()
}

/** The editor's grid: a tile a video, then the add tile while there are fewer than 10. */
class VideoEditController : TypedEpoxyController<List<VideoEditViewModel.Tile>>() {
    var onAdd: () -> Unit = {}
    var onRetry: (VideoEditViewModel.Tile) -> Unit = {}
    var onDelete: (VideoEditViewModel.Tile) -> Unit = {}

    /**
     * Model ids are list positions, so removing a tile shifts the ids of every tile after it.
     */
    override fun buildModels(data: List<VideoEditViewModel.Tile>?) {
        val tiles = data.orEmpty()
        tiles.forEachIndexed { i, tile ->
            VideoEditModel().apply {
                id("video", i.toLong())
                label = tile.cover
                isUploading = tile.uploading
                isFailed = tile.failed
                hasError = tile.failed
                // the model's states: pending shows its text, refused the other text, passed neither
                isEmptyState = tile.auditStatus == 0
                isLoading = tile.auditStatus == 1
                // The delete button is hidden only while uploading, so a failed local tile can
                // still be deleted.
                hideDelete = tile.uploading
                retryAction = { onRetry(tile) }
                deleteAction = { onDelete(tile) }
            }.addTo(this)
        }
        // Pending tiles count toward the limit of 10. For example, 9 server videos plus 1
        // uploading hide the add tile.
        if (tiles.size < 10) {
            AddVideoEpoxyModel().apply {
                id("add")
                clickAction = { onAdd() }
            }.addTo(this)
        }
    }
}

/** Route "editVideoBg": the device's videos, newest first; a tap closes with that video ([LocalVideo]). */
class LocalVideoSelectPage : BaseFragment2() {

    /**
     * The list is built in code. Its rows are added only after the MediaStore query finishes on
     * the IO dispatcher, so the page starts out empty.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply {
            id = R.id.videoSelectList
            orientation = LinearLayout.VERTICAL
        }
        launchCoroutine {
            val videos = withContext(Dispatchers.IO) { localVideos(list.context) }
            // When there are no videos, a single message row takes the list's place.
            if (videos.isEmpty()) list.addView(TextView(list.context).apply { setText(R.string.p16_no_video) })
            for (video in videos) {
                list.addView(TextView(list.context).apply {
                    text = video.name ?: video.path
                    setPadding(32, 32, 32, 32)
                    // Closing with the video makes it the result of router.request("editVideoBg")
                    // in the editor.
                    setOnClickListener { router.close(this@LocalVideoSelectPage, video) }
                })
            }
        }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    private fun localVideos(context: Context): List<LocalVideo> {
        val columns = arrayOf(MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION)
        // Sorted by last-modified time, newest first. A null cursor gives an empty list.
        val cursor = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
            MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC") ?: return emptyList()
        return cursor.use {
            val out = ArrayList<LocalVideo>()
            while (it.moveToNext()) {
                // Indices follow columns: 1 is DATA (the file path), 2 the display name and 3 the
                // duration. Rows without a path are skipped.
                val path = it.getString(1) ?: continue
                out += LocalVideo(path, it.getString(2), it.getLong(3))
            }
            out
        }
    }
}

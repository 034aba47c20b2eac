package app.profile.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat.session.fetchWithRetry
import app.chat.session.openWithHandlerDefaults
import app.layout.CameraCapturer
import app.net.ApiResponse
import app.net.ApiResult
import retrofit2.Call
import app.router.ArgsBuilder
import app.util.AppUtils
import app.widget.job.dialog.LoadingDialog
import com.bumptech.glide.Glide
import com.talnomex.android.features.me.AuthItemInfo
import com.talnomex.android.features.me.AuthStatusInfo
import com.talnomex.android.features.room.VoicePlayer
import display.util.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.user.Hobby
import pub.fury.im.features.user.UserInfoRich

// The edit page's rows under the names the page sets them by; the bodies stand in the files named.
typealias PersonalSignClickListener = DelayedClickListener2
typealias PersonalVideoClickListener = DelayedClickListener
typealias AddVoiceSignClickListener = ThrottledClickListener

/**
 * A row of the edit page: a tap runs [run] on the main thread; with [debounce] the row ignores taps
 * for [delayMillis] from the click.
 */
abstract class EditRowClickListener(
    private val view: View,
    private val debounce: Boolean,
    private val delayMillis: Long
) : View.OnClickListener {

    protected abstract suspend fun run()

    override fun onClick(v: View?) {
        if (debounce) view.isClickable = false
        CoroutineScope(Dispatchers.Main).launch { run() }
        if (debounce) view.postDelayed({ view.isClickable = true }, delayMillis)
    }
}

/** Opens the single-item picker on [list] (at [current] when found); a non-empty pick goes to [onPicked]. */
internal fun ProfileEditPage.pickOne(list: Array<String>, current: String?, onPicked: (String) -> Unit) {
    hasUnsavedChanges = true
    val args = mapOf("list" to list, "default_index" to list.indexOf(current).coerceAtLeast(0))
    openWithHandlerDefaults(getRouter(), "singlePicker", args, onResult = { picked ->
        (picked as String?)?.takeIf { it.isNotEmpty() }?.let(onPicked)
    })
}

/** The age row: ages 18 to 70. */
class AgePickClick(view: View, debounce: Boolean, val container: View, delayMillis: Long, val page: ProfileEditPage) :
    EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() {
        val ages = (18..70).map { it.toString() }.toTypedArray()
        page.pickOne(ages, page.profileViewModel.userInfo.value?.age?.toString()) {
            page.profileViewModel.setAge(it.toInt())
        }
    }
}

/** The relationship-status row. */
class RelationshipPickClick(view: View, debounce: Boolean, val container: View, delayMillis: Long, val page: ProfileEditPage) :
    EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() {
        val list = container.context.resources.getStringArray(R.array.relationship_array)
        page.pickOne(list, page.profileViewModel.userInfo.value?.relationship) {
            page.profileViewModel.setRelationshipStatus(it)
        }
    }
}

/** The emotion Q&A row: its page saves the answers itself; the row's state is read again after. */
class EmotionalQAClickListener(view: View, debounce: Boolean, val container: View, delayMillis: Long, val page: ProfileEditPage) :
    EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() {
        page.getBaseViewModel().requestWithDefaults("emotionalQA")
        RefreshEmotionQaCoroutine(page.profileViewModel).run()
    }
}

/** The tags row: the tag picker gets the offered tags; the picked ones are submitted and shown. */
class TagsClickListener(view: View, debounce: Boolean, val container: View, delayMillis: Long, val page: ProfileEditPage) :
    EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() {
        val viewModel = page.profileViewModel
        val offered = viewModel.getTagsData()
        val picked = page.getBaseViewModel().requestWithDefaults("propertyList", mapOf("title" to "标签", "data" to ArrayList(offered)))
            as? List<*> ?: return
        val tags = picked.map { it.toString() }
        @Suppress("UNCHECKED_CAST")
        when (val result = fetchWithRetry { SubmitTagsCoroutine(tags.joinToString(",")).invoke(it) as Call<ApiResponse<Any>> }) {
            is ApiResult.ApiSuccess -> viewModel.tagList.value = tags
            is ApiResult.ApiError -> AppUtils.showFailure(result.failure)
            else -> Unit
        }
    }
}

/**
 * A tap on a hobby row: the property list offers the row's items; the checked ones replace the
 * row's selection, and every row's selection is saved ("sn:item|item;sn:item") and read again.
 */
class HobbyItemClickListener(val page: ProfileEditPage) : (Hobby) -> Unit {
    override fun invoke(hobby: Hobby) {
        page.launchCoroutine {
            val items = ArrayList(hobby.items.orEmpty().map { it.title })
            val picked = page.getBaseViewModel().requestWithDefaults("propertyList", mapOf("title" to hobby.title, "data" to items))
                as? List<*> ?: return@launchCoroutine
            val rows = page.profileViewModel.hobbyList.value.orEmpty()
            val hobbies = rows.joinToString(";") { row ->
                val selected = if (row.sn == hobby.sn) picked.map { it.toString() } else row.selectedList.orEmpty()
                row.sn + ":" + selected.joinToString("|")
            }
            SaveHobbiesCoroutine(page.profileViewModel, hobbies).invokeSuspend()
        }
    }
}

/** The passed voice slogan: a tap plays [voiceUrl]. */
class VoiceSignClickListener(
    view: View, debounce: Boolean, val container: View, delayMillis: Long,
    val auth: AuthItemInfo, val voiceUrl: String?
) : EditRowClickListener(view, debounce, delayMillis) {
    override suspend fun run() {
        if (voiceUrl.isNullOrEmpty()) return
        VoicePlayer.play(0L, voiceUrl)
    }
}

/** The voice slogan section: records a new slogan, except while one is under review. */
class VoiceSignContainerClickListener(
    val view: View, val debounce: Boolean, val container: View, val delayMillis: Long,
    val page: ProfileEditPage, val auth: AuthItemInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (auth.isAuditing) return
        ThrottledClickListener(view, debounce, container, delayMillis, page, auth).onClick(v)
    }
}

/** Puts the avatar on the edit page and hands the voice check's state to the voice section. */
class AuthStatusObserver(val page: ProfileEditPage, val userInfo: UserInfoRich) : Observer<AuthStatusInfo?> {
    override fun onChanged(status: AuthStatusInfo?) {
        page.profileViewModel.authInfo.value = status?.voiceSlogan ?: AuthItemInfo()
        val avatar = page.view?.findViewById<ImageView>(R.id.avatar) ?: return
        Glide.with(avatar).load(userInfo.avatar).into(avatar)
    }
}

/** The user's tags as a row of chips. */
class ChipAdapter(val tags: List<String?>?) : RecyclerView.Adapter<ChipAdapter.ChipHolder>() {

    class ChipHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val text = TextView(parent.context).apply {
            id = R.id.tagTextView
            val h = Dimens.dp(10f)
            val v = Dimens.dp(4f)
            setPadding(h, v, h, v)
        }
        text.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { marginEnd = Dimens.dp(8f) }
        return ChipHolder(text)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.text.text = tags?.getOrNull(position).orEmpty()
    }

    override fun getItemCount(): Int = tags?.size ?: 0
}

/** The choices of the "selectImageFrom" sheet: 1 the camera, 2 the gallery. */
val SelectImageFromOptions: ArgsBuilder = {
    put("items", arrayListOf("拍照", "从相册选择"))
}

// The page's loading dialog and error toast.
fun ProfileEditPage.showLoadingDialog() = LoadingDialog.show(getRouter())

fun ProfileEditPage.dismissLoadingDialog() = LoadingDialog.dismiss(getRouter())

fun ProfileEditPage.showToast(ex: Throwable) = AppUtils.showToast(context, ex.message)

/** The picker's result step under the name and argument names the page calls it by. */
fun CameraCapturer.onActivityResult(
    context: Context, requestCode: Int, resultCode: Int, data: Intent?,
    exceptionHandler: (Exception) -> Unit, popImage: (String) -> Unit
) = captureImage(context, requestCode, resultCode, data, exceptionHandler, popImage)

/** Starts the camera: asks for its permission first. */
class CameraLauncher(private val capturer: CameraCapturer) {
    fun start() = capturer.permissionRequest.requestPermissions()
}

val CameraCapturer.launcher: CameraLauncher get() = CameraLauncher(this)

/** Saves the edited slogan and shows it; a failure is shown instead. [completion] is unused. */
class UpdateSloganTask(
    private val page: ProfileEditPage,
    private val slogan: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = fetchWithRetry { ModifySloganCoroutine(slogan).run(it) }) {
            is ApiResult.ApiSuccess -> page.profileViewModel.setSlogan(slogan)
            is ApiResult.ApiError -> AppUtils.showFailure(result.failure)
            else -> Unit
        }
    }
}

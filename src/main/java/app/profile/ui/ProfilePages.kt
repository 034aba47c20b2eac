package app.profile.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.talnomex.android.features.me.MyUserVideoController
import androidx.fragment.app.Fragment
import app.base.BaseFragment2
import app.router.Router2
import android.widget.RadioGroup
import android.widget.TextView
import app.chat.session.fetchWithRetry
import app.chat.session.uploadFileAsync
import app.data.AppDatabase
import app.layout.ImageHelper
import app.login.LoginManager
import app.net.ApiResponse
import app.net.ApiResult
import app.upload.UploadOption
import app.util.showFailureDefault
import app.util.uploadPickedImage
import com.blankj.utilcode.util.ToastUtils
import retrofit2.Call

/**
 * Route "setBasicProfile", the basic-info step after login: nickname, birthday, sex, city, sign and
 * an avatar picked from the gallery; sent with [BasicInfoFillTask], then the page closes with true.
 */
class BasicInfoPage : BaseFragment2() {
    override val layoutResId: Int get() = app.R.layout.fragment_basic_info

    /** The avatar picked last, uploaded with the basic info. */
    var avatarUrl: String? = null

    fun findViewByIdCached(id: Int): View? = findCachedView(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(app.R.id.avatar).setOnClickListener {
            router.uploadPickedImage(requireContext()) { launchCoroutine { uploadAvatar(path) } }
        }
        view.requireViewById<View>(app.R.id.basicInfoSubmit).setOnClickListener { launchCoroutine { submit() } }
    }

    private suspend fun uploadAvatar(path: String) {
        val file = ImageHelper.uploadImage(requireContext(), path) ?: return ToastUtils.showShort(app.R.string.upload_image_failure)
        when (val r = uploadFileAsync(requireContext(), file, LoginManager.getSid(), UploadOption.DEFAULT)) {
            is ApiResult.Success -> r.value.url?.let { SelectImageTask(this, it)() }
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }

    private suspend fun submit() {
        fun text(id: Int) = requireView().requireViewById<TextView>(id).text.toString().trim()
        val gender = when (requireView().requireViewById<RadioGroup>(app.R.id.basicGender).checkedRadioButtonId) {
            app.R.id.basicMale -> 1
            app.R.id.basicFemale -> 2
            else -> 0
        }
        val nickname = text(app.R.id.basicNickname)
        val birthday = text(app.R.id.basicBirthday)
        if (nickname.isEmpty() || birthday.isEmpty() || gender == 0) return ToastUtils.showShort(app.R.string.basic_info_incomplete)
        val task = BasicInfoFillTask(nickname, birthday, gender, text(app.R.id.basicCity), text(app.R.id.basicSign))
        @Suppress("UNCHECKED_CAST")
        val result = fetchWithRetry { sid -> task(sid) as Call<ApiResponse<Any>> }
        val avatar = avatarUrl
        val saved = if (result is ApiResult.Success && avatar != null) fetchWithRetry { AppDatabase.getDatabase().updateAvatar(it, avatar) } else result
        when (saved) {
            is ApiResult.Success -> router.close(this, true)
            is ApiResult.Failure -> showFailureDefault(saved.failure)
        }
    }
}

/** The voice slogan's sample page: the text to read aloud, fetched when the page opens. */
class VoiceSignPage : BaseFragment2() {
    override val layoutResId: Int get() = app.R.layout.fragment_voice_sign

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchCoroutine { RefreshTextTask(this@VoiceSignPage)() }
    }

    fun findViewByIdCached(id: Int): View? = findCachedView(id)
}

/**
 * The voice slogan's recording page: [attempts] is the length in seconds recorded so far, at
 * [voicePath]; a submitted slogan closes the page with true.
 */
class UploadVoiceSignPage : BaseFragment2() {
    override val layoutResId: Int get() = app.R.layout.fragment_voice_sign

    var attempts: Int = 0
    var voicePath: String = ""

    fun hostContext(): Context = requireContext()

    fun uploadViewModel(): Router2 = router

    companion object {
        @JvmStatic
        fun localVoicePath(page: UploadVoiceSignPage): String = page.voicePath

        @JvmStatic
        fun loadingTag(page: UploadVoiceSignPage): Router2 = page.router
    }
}

/** Closes [page] with [result]. */
fun Router2.update(page: Fragment, result: Any?) = close(page, result)

/** The page of the personal video's background button. */
class PersonalVideoEditPage(@JvmField val page: BaseFragment2)

/** The user's own videos: the list with an "add" tile; adding opens the personal video editor. */
class MyUserVideoPage : BaseFragment2() {

    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpoxyRecyclerView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = MyUserVideoController()
        controller.onAddClick = { launchCoroutine { PersonalVideoEditJob(EditVideoHandler(this@MyUserVideoPage)).run() }; Unit }
        (view as EpoxyRecyclerView).setController(controller)
        userViewModel.videos.observe(viewLifecycleOwner) { controller.setData(it.orEmpty()) }
    }

    /** The list's "edit video" entry of [owner]. */
    class EditVideoHandler(@JvmField val owner: MyUserVideoPage)

    companion object {
        @JvmStatic
        fun baseViewModelOf(page: MyUserVideoPage): Router2 = page.getBaseViewModel()
    }
}

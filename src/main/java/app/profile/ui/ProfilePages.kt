/*
 * Holds profile pages opened by route: the basic info after login, the voice slogan's sample text
 * and recording, the emotion Q&A, and the own video list. The basic-info and Q&A pages run their
 * requests in launchCoroutine through fetchWithRetry. On ApiResult.Success they close through the
 * router with true; on Failure they show the default failure and stay open. UploadVoiceSignPage
 * extends VoiceSignPage, so it also fetches the sample text before wiring its own buttons.
 */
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
import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import pub.fury.im.features.user.EmotionalQA
import java.io.File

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
            // The picked image's path goes to uploadAvatar inside a coroutine, because the upload
            // suspends.
            router.uploadPickedImage(requireContext()) { launchCoroutine { uploadAvatar(path) } }
        }
        view.requireViewById<View>(app.R.id.basicInfoSubmit).setOnClickListener { launchCoroutine { submit() } }
    }

    private suspend fun uploadAvatar(path: String) {
        // If preparing the image gives null, a toast is shown and nothing is uploaded.
        val file = ImageHelper.uploadImage(requireContext(), path) ?: return ToastUtils.showShort(app.R.string.upload_image_failure)
        // A success with a null url does nothing, so avatarUrl keeps its previous value.
        when (val r = uploadFileAsync(requireContext(), file, LoginManager.getSid(), UploadOption.DEFAULT)) {
            is ApiResult.Success -> r.value.url?.let { SelectImageTask(this, it)() }
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }

    private suspend fun submit() {
        fun text(id: Int) = requireView().requireViewById<TextView>(id).text.toString().trim()
        // Maps the checked button to the sex code: male 1, female 2, and no choice 0, which blocks
        // submission below.
        val gender = when (requireView().requireViewById<RadioGroup>(app.R.id.basicGender).checkedRadioButtonId) {
            app.R.id.basicMale -> 1
            app.R.id.basicFemale -> 2
            else -> 0
        }
        val nickname = text(app.R.id.basicNickname)
        val birthday = text(app.R.id.basicBirthday)
        // Fields are trimmed, so text of only spaces counts as empty; city and sign may stay
        // empty.
        if (nickname.isEmpty() || birthday.isEmpty() || gender == 0) return ToastUtils.showShort(app.R.string.basic_info_incomplete)
        val task = BasicInfoFillTask(nickname, birthday, gender, text(app.R.id.basicCity), text(app.R.id.basicSign))
        @Suppress("UNCHECKED_CAST")
        val result = fetchWithRetry { sid -> task(sid) as Call<ApiResponse<Any>> }
        // Read once into a local so the null check holds for the avatar update below.
        val avatar = avatarUrl
        // The avatar update runs only after the basic info succeeds, and with no avatar the basic
        // info's result decides. If the info succeeds but the avatar update fails, the failure is
        // shown and the page stays open.
        val saved = if (result is ApiResult.Success && avatar != null) fetchWithRetry { AppDatabase.getDatabase().updateAvatar(it, avatar) } else result
        when (saved) {
            is ApiResult.Success -> router.close(this, true)
            is ApiResult.Failure -> showFailureDefault(saved.failure)
        }
    }
}

/** The voice slogan's sample page: the text to read aloud, fetched when the page opens. */
open class VoiceSignPage : BaseFragment2() {
    override val layoutResId: Int get() = app.R.layout.fragment_voice_sign

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the sample text is fetched again after the view is
        // recreated.
        launchCoroutine { RefreshTextTask(this@VoiceSignPage)() }
    }

    fun findViewByIdCached(id: Int): View? = findCachedView(id)
}

/**
 * Route "uploadVoiceSign", the voice slogan's recording page: the sample text, a record button
 * (tap to start, tap to stop) and submit. [attempts] is the length in seconds recorded so far, at
 * [voicePath]; a submitted slogan closes the page with true.
 */
class UploadVoiceSignPage : VoiceSignPage() {
    /**
     * Overrides the layout, while the inherited onViewCreated still fetches the sample text.
     */
    override val layoutResId: Int get() = app.R.layout.fragment_upload_voice_sign

    /**
     * Set from the measured duration when a recording stops, and reset to 0 when stopping fails.
     */
    var attempts: Int = 0
    var voicePath: String = ""
    private var recorder: MediaRecorder? = null
    private var startedAt = 0L

    fun hostContext(): Context = requireContext()

    fun uploadViewModel(): Router2 = router

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One fixed cache file, so each new recording overwrites the last one.
        voicePath = File(requireContext().cacheDir, "voice_sign.m4a").absolutePath
        // Whether a recorder is running decides if a tap starts or stops recording.
        view.findViewById<View>(app.R.id.voiceRecordButton).setOnClickListener { if (recorder == null) startRecording() else stopRecording() }
        view.findViewById<View>(app.R.id.voiceSubmitButton).setOnClickListener { launchCoroutine { submitVoiceSign() } }
    }

    private fun startRecording() {
        // Without the microphone permission it asks for it (request code 1) and returns without
        // recording.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1)
            return
        }
        @Suppress("DEPRECATION")
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(voicePath)
            prepare()
            start()
        }
        // elapsedRealtime is not moved by wall-clock changes, so the measured length stays
        // correct.
        startedAt = SystemClock.elapsedRealtime()
        requireView().findViewById<TextView>(app.R.id.voiceRecordButton).setText(app.R.string.p16_voice_stop)
    }

    private fun stopRecording() {
        val running = recorder ?: return
        // Cleared before stop, so the next tap starts a new recording even if stop throws.
        recorder = null
        try {
            running.stop()
        } catch (e: RuntimeException) {
            running.release()
            attempts = 0
            requireView().findViewById<TextView>(app.R.id.voiceRecordButton).setText(app.R.string.p16_voice_record)
            return
        }
        running.release()
        // Integer division truncates: a start at 10000 ms and a stop at 13700 ms gives 3 seconds.
        attempts = ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt()
        requireView().findViewById<TextView>(app.R.id.voiceLengthText).text = getString(app.R.string.p16_voice_length, attempts)
        requireView().findViewById<TextView>(app.R.id.voiceRecordButton).setText(app.R.string.p16_voice_record)
    }

    override fun onDestroyView() {
        // Releases a recorder still running when the view goes away, so the microphone is freed.
        recorder?.release()
        recorder = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun localVoicePath(page: UploadVoiceSignPage): String = page.voicePath

        @JvmStatic
        fun loadingTag(page: UploadVoiceSignPage): Router2 = page.router
    }
}

/**
 * Route "emotionalQA": the emotion Q&A's questions ([EmotionQACoroutine]), each with its answers,
 * the user's own ticked; save sends one answer a question and closes the page with true.
 */
class EmotionalQAPage : BaseFragment2() {
    override val layoutResId: Int get() = app.R.layout.fragment_emotional_qa

    /**
     * Kept so save reads the checked flags that the radio buttons write into these same models.
     */
    private var questions: List<EmotionalQA> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(app.R.id.toolbar).setNavigationOnClickListener { router.close(this) }
        view.findViewById<View>(app.R.id.emotionalQASave).setOnClickListener { launchCoroutine { save() } }
        launchCoroutine {
            @Suppress("UNCHECKED_CAST")
            when (val r = fetchWithRetry { EmotionQACoroutine().invoke(it) as Call<ApiResponse<List<EmotionalQA>>> }) {
                is ApiResult.Success -> show(r.value)
                is ApiResult.Failure -> showFailureDefault(r.failure)
            }
        }
    }

    private fun show(list: List<EmotionalQA>) {
        questions = list
        val box = requireView().findViewById<LinearLayout>(app.R.id.emotionalQAList)
        // Cleared before adding questions, so a second load replaces the list.
        box.removeAllViews()
        for (q in list) {
            box.addView(TextView(box.context).apply { text = q.text; setPadding(32, 32, 32, 8) })
            val group = RadioGroup(box.context)
            for (a in q.answers.orEmpty()) {
                group.addView(RadioButton(box.context).apply {
                    // Each button gets its own generated id, because RadioGroup tracks its single
                    // checked button by id.
                    id = View.generateViewId()
                    text = a.text
                    isChecked = a.checked
                    // Mirrors the check into the models, leaving only the tapped answer of this
                    // question checked.
                    setOnCheckedChangeListener { _, on -> if (on) q.answers.forEach { it.checked = it === a } }
                })
            }
            box.addView(group)
        }
    }

    private suspend fun save() {
        // For example, question 3 with answer 7 and question 5 with answer 2 give "3:7;5:2".
        // Questions with no checked answer are left out.
        val answers = questions.mapNotNull { q -> q.answers?.firstOrNull { it.checked }?.let { "${q.questionId}:${it.answerId}" } }
        when (val r = fetchWithRetry { AppDatabase.getDatabase().saveEmotionQA(it, answers.joinToString(";")) }) {
            is ApiResult.Success -> router.close(this, true)
            is ApiResult.Failure -> showFailureDefault(r.failure)
        }
    }
}

/** Closes [page] with [result]. */
fun Router2.update(page: Fragment, result: Any?) = close(page, result)

/** The page of the personal video's background button. */
class PersonalVideoEditPage(@JvmField val page: BaseFragment2)

/** The user's own videos: the list with an "add" tile; adding opens the personal video editor. */
class MyUserVideoPage : BaseFragment2() {

    // Shared with the activity; its videos list feeds the controller.
    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpoxyRecyclerView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = MyUserVideoController()
        // The trailing Unit makes the lambda return Unit, whatever launchCoroutine returns.
        controller.onAddClick = { launchCoroutine { PersonalVideoEditJob(EditVideoHandler(this@MyUserVideoPage)).run() }; Unit }
        (view as EpoxyRecyclerView).setController(controller)
        // A null video list shows as an empty one, leaving only the add tile.
        userViewModel.videos.observe(viewLifecycleOwner) { controller.setData(it.orEmpty()) }
    }

    /** The list's "edit video" entry of [owner]. */
    class EditVideoHandler(@JvmField val owner: MyUserVideoPage)

    companion object {
        @JvmStatic
        fun baseViewModelOf(page: MyUserVideoPage): Router2 = page.getBaseViewModel()
    }
}

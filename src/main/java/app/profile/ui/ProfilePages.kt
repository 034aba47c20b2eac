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

/** The basic-info step of registration: shows the avatar picked ([avatarUrl]). */
class BasicInfoPage : BaseFragment2() {
    override val layoutResId: Int get() = app.R.layout.fragment_basic_info

    /** The avatar picked last, uploaded with the basic info. */
    var avatarUrl: String? = null

    fun findViewByIdCached(id: Int): View? = findCachedView(id)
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

package imkit.page

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment2
import com.effective.android.panel.PanelSwitchHelper
import com.talnomex.android.R
import imkit.host.viewmodel.chat.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EMessage

/**
 * The base of a one-to-one chat page (layout fragment_session): the session ([session], first the
 * page's argument [sessionArgument]), its message list fragment in messageContainer, the title,
 * and the input: text (editMessage, sendMessage), emoji panel (sendEmoji), photo (sendPhoto).
 * Sending goes through the activity's [chatViewModel]; a locked chat ([inputLocked]) sends nothing.
 */
abstract class ChatSessionPageBase<T : Parcelable> : BaseFragment2() {

    abstract val sessionArgument: T
    abstract fun createFragment(session: T): Fragment
    abstract fun T.getTitle(): String

    val chatViewModel: ChatViewModel by activityViewModels()

    private var loaded: T? = null

    /** The chat shown now. */
    var session: T
        get() = loaded ?: sessionArgument
        set(value) {
            loaded = value
        }
    val currentSession: T get() = session

    /** The chat's id; only an EChat session has one. */
    open val chatId: Long get() = (session as EChat).id

    var panelHelper: PanelSwitchHelper? = null

    /** Whether the other side was told this user is typing. */
    var typing = false
        private set

    /** Set once the chat lock is lifted on this page. */
    var chatUnlocked = false
        private set

    private val asyncJobs = ArrayList<Job>()

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            typing = !s.isNullOrEmpty()
            this@ChatSessionPageBase.onTextChanged(s)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        panelHelper = PanelSwitchHelper.Builder().apply { panelBuilderConfig() }.build()
        view.findViewById<EditText>(R.id.editMessage)?.let { edit ->
            edit.addTextChangedListener(inputWatcher)
            edit.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    onDone()
                    true
                } else false
            }
            onTextChanged(edit.text)
        }
        getSendButton()?.setOnClickListener { sendInputText() }
        view.findViewById<View>(R.id.sendEmoji)?.setOnClickListener { openPanel() }
        view.findViewById<View>(R.id.sendPhoto)?.setOnClickListener { if (!inputLocked()) openImagePicker() }
    }

    override fun onDestroyView() {
        view?.findViewById<EditText>(R.id.editMessage)?.removeTextChangedListener(inputWatcher)
        stopAsyncJob()
        super.onDestroyView()
    }

    /** Loads the session ([onSessionLoaded]), shows its message list and title, then [onSessionReady]. */
    fun onLoadSession() {
        @Suppress("UNCHECKED_CAST")
        (onSessionLoaded() as? T)?.let { session = it }
        val current = session
        if (childFragmentManager.findFragmentById(R.id.messageContainer) == null && view?.findViewById<View>(R.id.messageContainer) != null) {
            val fragment = createFragment(current)
            childFragmentManager.beginTransaction().replace(R.id.messageContainer, fragment).commitNow()
            onPushFragment(fragment)
        }
        initToolbar(current)
        onSessionReady(current)
    }

    /** The session as the page loads it; the argument unless a page finds a fresher one. */
    open fun onSessionLoaded(): Any? = sessionArgument

    open fun initToolbar(session: T) {
        view?.findViewById<TextView>(R.id.title)?.text = session.getTitle()
    }

    open fun onSessionReady(session: T) {}

    /** A fresher copy of the chat arrived. */
    open fun onSessionRefresh(chat: T?) {
        if (chat == null) return
        session = chat
        view?.findViewById<TextView>(R.id.title)?.text = chat.getTitle()
    }

    /** The message list fragment was added. */
    open fun onPushFragment(fragment: Fragment) {}

    open fun PanelSwitchHelper.Builder.panelBuilderConfig() {}

    open fun getPanelHeight(): Int = 0
    open fun getPanelMaxHeight(): Int = getPanelHeight()

    /** Opens the emoji panel in place of the keyboard. */
    open fun openPanel() {
        panelHelper?.toPanelState(R.id.sendEmoji)
    }

    open fun getSendButton(): View? = view?.findViewById(R.id.sendMessage)

    /** The keyboard's done key. */
    open fun onDone() {}

    open fun onTextChanged(editable: Editable?) {}

    /** Sends [message]'s gift again, or with [openPanel] lets the user pick one first. */
    open fun continueSendSameGift(i: EMessage, z1: Boolean) {}

    /**
     * System back: a page whose chat is locked may keep the user on it (true means handled). By
     * default the page's own back step runs, then it closes.
     */
    open fun isLocked(): Boolean {
        val back = view
        if (back != null) onBackPressed(back) else onBackPressedInternal()
        return true
    }

    /** The chat is locked and was not unlocked on this page: nothing may be sent. */
    fun inputLocked(): Boolean = ((session as? EChat)?.lockInfo?.locked == true) && !chatUnlocked

    fun setChatUnlocked(unlocked: Boolean) {
        chatUnlocked = unlocked
    }

    /** The other side is no longer told this user types. */
    fun stopTyping() {
        typing = false
    }

    /** Sends the input's text and clears it; blank input or a locked chat sends nothing. */
    fun sendInputText() {
        val edit = view?.findViewById<EditText>(R.id.editMessage) ?: return
        val text = edit.text?.toString().orEmpty()
        if (text.isBlank() || inputLocked()) return
        edit.setText("")
        stopTyping()
        chatViewModel.sendText(chatId, text)
    }

    open fun openImagePicker() {}

    /** Sends the image at [path] to this chat. */
    open suspend fun onImageSelected(context: Context, path: String) {
        if (inputLocked()) return
        chatViewModel.sendImage(chatId, path)
    }

    open fun sendVideoCall(context: Context) {}
    open fun sendVoiceCall(context: Context) {}

    /** Runs [block] until [stopAsyncJob] or the view goes. */
    fun launchAsync(block: suspend CoroutineScope.() -> Unit): Job =
        launch(block = block).also { job -> asyncJobs += job; job.invokeOnCompletion { asyncJobs.remove(job) } }

    fun stopAsyncJob() {
        asyncJobs.toList().forEach { it.cancel() }
        asyncJobs.clear()
    }

    // Back: the page's back handler (isLocked), which by default closes the page.
    override fun onPop() {
        isLocked()
    }

    open fun onBackPressed(back: View) = onBackPressedInternal()

    fun onBackPressedInternal() {
        panelHelper?.resetState()
        router.close(this)
    }
}

package app.chat.session

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment2
import app.home.PageEventListener
import com.talnomex.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pb.Group

/**
 * The base of a group session page (a party room): a title (id title), the message list fragment
 * the page creates for its session in messageContainer, and an input (editMessage, sendMessage).
 * The session is the page's argument ([getPartyInfoArgument]) until [changeSession] replaces it.
 */
abstract class BaseSessionPage<T : Parcelable> : BaseFragment2(), PageEventListener {

    /** The session a [changeSession] set; null = the argument's. */
    var pendingSession: T? = null

    abstract fun getPartyInfoArgument(): T
    abstract fun T.getTitle(): String
    abstract fun T.getSessionId(): Long

    /** The message list of [session]. */
    abstract fun createFragment(session: T): Fragment

    /** Hands the page's view models to its message list fragment. */
    open fun attachViewModel(fragment: Fragment) {}

    fun getSessionInfo(): T = pendingSession ?: getPartyInfoArgument()
    fun partyInfo(): T = getSessionInfo()
    fun getPartyId(): Long = getSessionInfo().getSessionId()

    /** The page is in front of the user. */
    fun isPageActive(): Boolean = isResumed

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = updateSendButton(s)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSession(getSessionInfo())
        view.findViewById<EditText>(R.id.editMessage)?.let {
            it.addTextChangedListener(inputWatcher)
            updateSendButton(it.text)
        }
        initSendMessageButton()
        initActions()
        view.findViewById<View>(R.id.sendPhoto)?.setOnClickListener { onSendPhotoClick() }
    }

    override fun onDestroyView() {
        view?.findViewById<EditText>(R.id.editMessage)?.removeTextChangedListener(inputWatcher)
        onDestroyViewPlaceholder()
        super.onDestroyView()
    }

    /** Moves the page to [session]: title, a new message list, then [onSessionChanged]. */
    fun changeSession(session: T) {
        pendingSession = session
        if (view != null) showSession(session)
    }

    private fun showSession(session: T) {
        view?.findViewById<TextView>(R.id.title)?.text = session.getTitle()
        val tag = "session:" + session.getSessionId()
        if (childFragmentManager.findFragmentByTag(tag) == null && view?.findViewById<View>(R.id.messageContainer) != null) {
            val fragment = createFragment(session)
            attachViewModel(fragment)
            childFragmentManager.beginTransaction().replace(R.id.messageContainer, fragment, tag).commitNow()
        }
        onSessionChanged(session)
    }

    /** Runs [block] with the page's context while the view lives. */
    fun launchInViewScope(block: suspend (Context) -> Unit): Job =
        viewLifecycleOwner.lifecycleScope.launch { block(requireContext()) }

    /** Sends what the input holds as text, then clears the input. Blank input sends nothing. */
    fun sendInputText() {
        val input = view?.findViewById<EditText>(R.id.editMessage) ?: return
        val text = input.text?.toString().orEmpty()
        if (text.isBlank()) return
        input.setText("")
        onInputCleared()
        onSendTextMessage(text)
    }

    /** Tells the message list that messages were sent, so it shows them. */
    fun refreshMessagesAfterSend() {
        (childFragmentManager.findFragmentById(R.id.messageContainer) as? SessionMessageList)?.onMessagesSent()
    }

    open fun initSendMessageButton() {
        view?.findViewById<View>(R.id.sendMessage)?.setOnClickListener { sendInputText() }
    }

    open fun initActions() {}
    open fun updateSendButton(editable: Editable?) {}
    open fun onInputCleared() {}
    open fun onSendTextMessage(textContent: String) {}
    open fun onSendVoiceMessage(context: Context, audioFilePath: String, duration: Long) {}
    open suspend fun onImageSelected(context: Context, imagePath: String) {}
    open fun onSendPhotoClick() {}
    open fun onSessionChanged(session: T) {}

    /** A broadcast of the session's party arrived from the host. */
    override fun onPartyBroadcast(broadcast: Group.PartyBroadcast) = onBroadcastReceived(broadcast)

    open fun onBroadcastReceived(broadcast: Group.PartyBroadcast?) {}

    /** The view goes; pages drop what they keep for it. */
    open fun onDestroyViewPlaceholder() {}

    /** A message list fragment that wants to hear of sent messages. */
    interface SessionMessageList {
        fun onMessagesSent()
    }
}

package core.chat.page.base

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.chat.R
import app.chat.session2.SessionChatViewModel
import app.chat.session2.list.MessageListFragment
import app.router.Router2
import com.effective.android.panel.PanelSwitchHelper
import core.base.router.SendSameGiftHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pb.Conversation.Chat
import pb.Conversation.ChatMessage
import kotlin.coroutines.CoroutineContext

/**
 * The base of the one-to-one chat page on IM chats ([Chat]): inflates [getLayoutId] with the
 * [getTopInset]/[getBottomInset] paddings, binds the [session] (first the page's
 * [getChatArgument]) to the page's [chatViewModel], shows its messages (a MessageListFragment in
 * messageContainer), the title ([getTitle]) and the text input (editMessage, sendMessage,
 * sendEmoji panel). Back goes through [handleBackPressed].
 */
abstract class Chat2MsgListUI : Fragment(), CoroutineScope {

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    open fun getLayoutId(): Int = 0
    open fun getTopInset(): Int = 0
    open fun getBottomInset(): Int = 0

    abstract fun Chat.getTitle(): String

    /** The chat the page was opened with. */
    abstract fun getChatArgument(): Any

    private var loaded: Chat? = null

    /** The chat shown now. */
    var session: Chat
        get() = loaded ?: (getChatArgument() as Chat).also { loaded = it }
        set(value) {
            loaded = value
        }

    fun session(): Chat = session

    val router: Router2 get() = ViewModelProvider(requireActivity())[Router2::class.java]
    fun router(): Router2 = router
    val chatService: Router2 get() = router

    val chatViewModel: SessionChatViewModel get() = ViewModelProvider(this)[SessionChatViewModel::class.java]
    fun chatViewModel(): SessionChatViewModel = chatViewModel

    /** The chat list's side of the session (read marks). */
    val conversationViewModel: SessionChatViewModel get() = chatViewModel

    var panelSwitchHelper: PanelSwitchHelper? = null

    open fun PanelSwitchHelper.Builder.panelBuilderConfig() {}

    fun launchWithContext(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateSendButton(s)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (getLayoutId() != 0) inflater.inflate(getLayoutId(), container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(view.paddingLeft, getTopInset(), view.paddingRight, getBottomInset())
        panelSwitchHelper = PanelSwitchHelper.Builder().apply { panelBuilderConfig() }.build()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        initMessageList(requireContext())
        chatViewModel().bind(viewLifecycleOwner, session, manualNoticeEnabled())
        initSendButton()
        view.findViewById<EditText>(R.id.editMessage)?.let {
            it.addTextChangedListener(inputWatcher)
            updateSendButton(it.text)
        }
        view.findViewById<View>(R.id.sendEmoji)?.setOnClickListener { panelSwitchHelper?.toPanelState(R.id.sendEmoji) }
        initObservers()
        initChatActions(session)
        onChatBound(session)
    }

    override fun onDestroyView() {
        view?.findViewById<EditText>(R.id.editMessage)?.removeTextChangedListener(inputWatcher)
        super.onDestroyView()
    }

    override fun onDestroy() {
        onDestroyMain()
        super.onDestroy()
    }

    /** The page goes away for good. */
    open fun onDestroyMain() {}

    open fun initObservers() {}

    /** The send button sends the input's text. */
    open fun initSendButton() {
        view?.findViewById<View>(R.id.sendMessage)?.setOnClickListener { sendMessage() }
    }

    /** The input's text changed. */
    open fun updateSendButton(edit: Editable?) {}

    /** The send button takes taps only while there is text to send. */
    fun checkSendButton() {
        val text = view?.findViewById<EditText>(R.id.editMessage)?.text
        view?.findViewById<View>(R.id.sendMessage)?.isEnabled = !text.isNullOrBlank()
    }

    /** Sends the input's text to the chat and clears the input; false when there was nothing to send. */
    fun sendMessage(): Boolean {
        val edit = view?.findViewById<EditText>(R.id.editMessage) ?: return false
        val text = edit.text?.toString().orEmpty()
        if (text.isBlank()) return false
        edit.setText("")
        return chatViewModel().sendText(currentChatId(), text)
    }

    /** Lets the user type and send, or not. */
    fun setChatEnabled(enabled: Boolean) {
        view?.findViewById<View>(R.id.editMessage)?.isEnabled = enabled
        view?.findViewById<View>(R.id.sendMessage)?.isEnabled = enabled
    }

    /** Closes the keyboard and the emoji panel. */
    fun closeInputPanel() {
        panelSwitchHelper?.resetState()
        val edit = view?.findViewById<EditText>(R.id.editMessage) ?: return
        (edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    open fun currentChatId(): Long = session.chatId

    open fun onBackClick(v: View) {
        exitPage()
    }

    /** Back: true when handled; the page closes. */
    open fun handleBackPressed(): Boolean {
        exitPage()
        return true
    }

    fun exitPage() {
        closeInputPanel()
        router.close(this)
    }

    /** The chat is shown: the title. */
    open fun onChatBound(session: Chat) {
        view?.findViewById<TextView>(R.id.title)?.text = session.getTitle()
    }

    open fun initChatActions(session: Chat) {}

    /** The page's chat is the view model's; it is read. */
    fun initSession() {
        chatViewModel().chat.value = session
        chatViewModel().onSessionResumed(session.chatId)
    }

    /** Shows the chat's message list in messageContainer, in place of any before. */
    fun initMessageList(context: Context) {
        if (view?.findViewById<View>(R.id.messageContainer) == null) return
        childFragmentManager.beginTransaction()
            .replace(R.id.messageContainer, imkit.IMSdk.sessionDep?.createChatFragment(session) ?: MessageListFragment.newInstance(session), "messageList")
            .commit()
    }

    /** Takes the client's copy of [chat] when it has one. */
    fun refreshSession(chat: Chat) {
        session = chatViewModel().refresh(chat)
    }

    /** Whether the chat's notices are only shown when asked for. */
    open fun manualNoticeEnabled(): Boolean = false

    /** Sends the image at [path] to the chat. */
    open suspend fun onImageSelected(context: Context, path: String) {
        chatViewModel().sendImage(context, path, null)
    }

    /** A gift [message] of the list is sent again ([fromItems]: it came from the user's items). */
    fun onGiftMessage(message: ChatMessage, fromItems: Boolean) {
        (this as? SendSameGiftHandler)?.continueSendSameGift(message, fromItems)
    }
}

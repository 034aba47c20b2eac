package app.chat.session.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.chat.base.BaseChatFragment
import app.conversation.ChatPageRef
import app.gallery.GalleryHandler
import app.gallery.GalleryRequest
import app.router.Router2
import app.task.TaskScope
import app.util.AppUtils
import com.effective.android.panel.PanelSwitchHelper
import com.talnomex.android.R
import imkit.host.viewmodel.chat.ChatViewModel
import pb.Conversation
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * The base of a one-to-one chat page on an IM chat ([getChatArgument]): inflates [getLayoutId]
 * padded by [topInset]/[bottomInset], shows the chat's name (title), its messages (the fragment of
 * [createFragment] in messageContainer) and the text input (editMessage, sendMessage; sendPhoto
 * picks an image through [observeEvents]).
 */
abstract class ChatSessionBase : ChatPageRef(), TaskScope {

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    open val topInset: Int get() = 0
    open val bottomInset: Int get() = 0

    open fun getLayoutId(): Int = 0

    /** The chat the page was opened with. */
    abstract fun getChatArgument(): Any

    /** The message list of [session]. */
    abstract fun createFragment(session: Conversation.Chat): Fragment

    val chat: Conversation.Chat get() = getChatArgument() as Conversation.Chat

    val router: Router2 get() = ViewModelProvider(requireActivity())[Router2::class.java]
    fun router(): Router2 = router

    private val chatViewModel: ChatViewModel by activityViewModels()

    /** Keyboard and input panels of the page. */
    var panelHelper: PanelSwitchHelper? = null

    /** Adds the page's measurers to the panel helper. */
    open fun configurePanel(builder: PanelSwitchHelper.Builder) {}

    open fun clearViewCache() {}

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onInputChanged(s)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false).apply {
            setPadding(paddingLeft, paddingTop + topInset, paddingRight, paddingBottom + bottomInset)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTopText()
        if (childFragmentManager.findFragmentById(R.id.messageContainer) == null && view.findViewById<View>(R.id.messageContainer) != null) {
            childFragmentManager.beginTransaction().replace(R.id.messageContainer, createFragment(chat)).commitNow()
        }
        view.findViewById<EditText>(R.id.editMessage)?.let {
            drafts[chat.chatId]?.let { draft -> it.setText(draft) }
            it.addTextChangedListener(inputWatcher)
            onInputChanged(it.text)
        }
        setupSendButton()
        view.findViewById<View>(R.id.sendPhoto)?.setOnClickListener { observeEvents() }
        panelHelper = PanelSwitchHelper.Builder().also { configurePanel(it) }.build()
    }

    override fun onDestroyView() {
        view?.findViewById<EditText>(R.id.editMessage)?.let {
            it.removeTextChangedListener(inputWatcher)
            val text = it.text?.toString().orEmpty()
            if (text.isNotEmpty()) drafts[chat.chatId] = text else drafts.remove(chat.chatId)
        }
        panelHelper = null
        super.onDestroyView()
    }

    /** The chat's name in the title bar. */
    open fun setupTopText() {
        view?.findViewById<TextView>(R.id.title)?.text = chat.user.nickname
    }

    /** sendMessage sends the input. */
    open fun setupSendButton() {
        view?.findViewById<View>(R.id.sendMessage)?.setOnClickListener { afterSendMessage() }
    }

    /** Opens the image picker (sendPhoto). */
    open fun observeEvents() {}

    /** The input changed. */
    open fun onInputChanged(s: Editable?) {}

    /** Forgets the draft kept for this chat. */
    fun clearInputCache() {
        drafts.remove(chat.chatId)
    }

    /** Sends the input's text, then empties the input; nothing when it is blank. */
    fun afterSendMessage() {
        val edit = view?.findViewById<EditText>(R.id.editMessage) ?: return
        val text = edit.text?.toString().orEmpty()
        if (text.isBlank()) return
        if (chatViewModel.sendText(chat.chatId, text)) {
            edit.setText("")
            onImageMessageSent()
        } else {
            AppUtils.showToast(context, "发送失败", false)
        }
    }

    /** An image picked in the gallery; [path] is a local copy. */
    open suspend fun onImageSelected(ctx: Context, filePath: String) {}

    /** A message went out: the list shows its end. */
    fun onImageMessageSent() {
        (childFragmentManager.findFragmentById(R.id.messageContainer) as? BaseChatFragment)?.scrollToLast()
    }

    /** Sends in this page's chat. */
    fun sessionViewModel(): Sender = Sender()

    inner class Sender {
        /** Sends the image at [path]; [onSent] runs once it went out, else the failure is shown. */
        fun sendImage(ctx: Context, path: String, onSent: () -> Unit) {
            if (chatViewModel.sendImage(chat.chatId, path)) onSent() else AppUtils.showToast(ctx, "发送失败", false)
        }
    }

    /** Opens the gallery; [onPicked] gets the first picked image, copied to the cache. */
    fun AppUtils.openGallery(router: Router2, owner: LifecycleOwner, onPicked: GalleryRequest.() -> Unit) {
        val ctx = this@ChatSessionBase.context ?: return
        router.openWithHandlerDefaults("gallerySelector", photoHandler = GalleryHandler(ctx) { selection ->
            if (!owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return@GalleryHandler
            val uri = selection.first ?: return@GalleryHandler
            localPath(ctx, uri)?.let { GalleryRequest(ctx, it, this@ChatSessionBase).onPicked() }
        })
    }

    private fun localPath(ctx: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        val file = File(ctx.cacheDir, "pick_" + System.currentTimeMillis())
        return try {
            ctx.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /** This page, as the photo button's listener hands it to [AppUtils.openGallery]. */
    fun getChatArg(): ChatSessionBase = this

    companion object {
        /** Unsent input per chat id, kept while the app runs. */
        private val drafts = HashMap<Long, String>()

        /** The height kept free under the messages: the page's bottom inset. */
        @JvmStatic
        fun getPageState(page: ChatSessionBase): Int = page.bottomInset

        @JvmStatic
        fun getPanelView(page: ChatSessionBase): PanelSwitchHelper? = page.panelHelper
    }
}

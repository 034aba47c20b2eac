/*
 * Shows the chat screen for one conversation by filling in the hooks that ChatSessionBase calls.
 * The chat travels as protobuf bytes under the "chat" argument key: createFragment writes them and
 * chatArg reads them back. Every view lookup goes through findCachedView, whose map lives until
 * onDestroyView clears it. Typing shows or hides the send button, the send button runs
 * afterSendMessage, and a picked gallery image is compressed before the view model sends it.
 */
package app.conversation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import app.R
import app.chat.session.base.ChatSessionBase
import app.layout.ImageCompressor
import app.ui.util.InsetUtils
import app.util.AppUtils
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import pb.Conversation
import java.util.HashMap

/**
 * 会话页面Fragment，用于显示聊天界面
 */
class ConversationPage : ChatSessionBase() {
    private val layoutId = 2131558936
    /**
     * Null until the first lookup. It maps a view id to the view found in the current root and is
     * emptied when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Parsed once, on first access. requireArguments throws if the fragment has no arguments.
     */
    private val chatArg: Conversation.Chat by lazy {
        Conversation.Chat.parseFrom(requireArguments().getByteArray("chat"))
    }

    /**
     * Both the top and bottom insets use the system bar height, read again on each access.
     */
    override val topInset: Int
        get() = InsetUtils.systemBarHeight(requireContext())
    
    override val bottomInset: Int
        get() = InsetUtils.systemBarHeight(requireContext())
        
    override fun createFragment(session: Conversation.Chat): Fragment {
        return ConversationPageFragment().apply {
            // Keeps any arguments already set and adds the serialized chat under the same key that
            // chatArg reads.
            val args = arguments ?: Bundle()
            args.putByteArray("chat", session.toByteArray())
            arguments = args
        }
    }

    override fun getLayoutId(): Int = layoutId
    
    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        
        // A null entry counts as a miss, so an id that was not found before is searched again on
        // the next call.
        var cacheView = viewCache!![viewId]
        if (cacheView == null) {
            // Before the view exists, or after it is gone, nothing is cached and null is returned.
            val root = view ?: return null
            cacheView = root.findViewById<View>(viewId)
            viewCache!![viewId] = cacheView
        }
        return cacheView
    }

    override fun setupSendButton() {
        val button = findCachedView(R.id.sendMessage) as MaterialButton?
        if (button != null) {
            // 点击后禁用 500ms，防止重复发送
            button.setOnClickListener {
                // The button stays unclickable for 500 ms while the send runs on a main-thread
                // scope, so any click in that window is dropped.
                button.isClickable = false
                AppUtils.startAsync(AppUtils.createScope(Dispatchers.Main)) {
                    afterSendMessage()
                }
                button.postDelayed({
                    button.isClickable = true
                }, 500L)
            }
        }

    }

    override fun getChatArgument(): Any {
        return chatArg
    }
    
    override fun onInputChanged(s: Editable?) {
        clearInputCache()

        // Elvis binds tighter than ==, so null and empty text both count as empty. The button is
        // hidden when the text is empty and shown when there is text, and it changes only if its
        // visibility differs.
        val isEmpty = s?.length ?: 0 == 0
        if (isEmpty) {
            if ((findCachedView(R.id.sendMessage) as MaterialButton?)?.visibility == View.VISIBLE) {
                (findCachedView(R.id.sendMessage) as MaterialButton?)?.let {
                    it.isGone = true
                }
            }
        } else {
            if ((findCachedView(R.id.sendMessage) as MaterialButton?)?.visibility == View.GONE) {
                (findCachedView(R.id.sendMessage) as MaterialButton?)?.let {
                    it.isVisible = true
                }
            }
        }
    }
    
   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.navAction) as Button).visibility = View.INVISIBLE
        (findCachedView(R.id.sendCall) as ImageView).visibility = View.INVISIBLE
        (findCachedView(R.id.state) as TextView).visibility = View.GONE
        (findCachedView(R.id.titleAvatar) as ImageView).visibility = View.GONE
        (findCachedView(R.id.more) as MaterialButton).visibility = View.INVISIBLE
        // the photo button resets the panel, opens the gallery and sends the picked image
        findCachedView(R.id.sendPhoto)?.setOnClickListener(ConversationClickListener(this))
        // the gift button and the double-hit button that sends the last gift again
        val gift = ConversationGift(this)
        findCachedView(R.id.floatGiftButton)?.setOnClickListener(gift.giftButton)
        findCachedView(R.id.doubleHitFab)?.setOnClickListener(gift.doubleHit)
    }

    override fun observeEvents(): Unit {
        // Resets the panel before opening the gallery. The picked item's context and path go to
        // onImageSelected in a coroutine launched on this page.
        panelHelper?.resetState()
        AppUtils.openGallery(router(), viewLifecycleOwner) {
            AppUtils.launchOn(this@ConversationPage) {
                onImageSelected(this@openGallery.context, this@openGallery.path)
            }
        }
    }

    override suspend fun onImageSelected(ctx: Context, filePath: String) {
        val outPath = ImageCompressor.compress(ctx, filePath)

        // A null or empty path means compression produced nothing, so a toast is shown and no
        // message is sent.
        if (outPath.isNullOrEmpty()) {
            AppUtils.showToast(message = ctx.getString(R.string.compressed_image_failed), ctx = ctx)
            return
        }

        // Sends the compressed file rather than the original, then calls onImageMessageSent from
        // the view model's callback.
        sessionViewModel().sendImage(ctx, outPath) {
            onImageMessageSent()
        }
    }

    override fun configurePanel(builder: com.effective.android.panel.PanelSwitchHelper.Builder) {
        builder.addContentScrollMeasurer {
            getScrollDistance(MessageOffsetFunction(this@ConversationPage))
            getScrollViewId(FreeChatLayoutIdSupplier.INSTANCE)
        }
    }
    override fun clearViewCache() {
        viewCache?.clear()
    }
    override fun setupTopText() {}
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache after the base teardown drops references to the destroyed views.
        clearViewCache()
    }
}

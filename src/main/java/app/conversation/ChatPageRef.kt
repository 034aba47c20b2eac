package app.conversation

import android.view.View
import androidx.fragment.app.Fragment
import app.chat.session.base.ChatSessionBase

/** A chat page as the panel's offset functions hold it: [page] looks up its views. */
abstract class ChatPageRef : Fragment() {
    @JvmField
    val page: ChatPageRef = this

    /** The view of [viewId] in the page, or null without a view. */
    open fun findCachedView(viewId: Int): View? = view?.findViewById(viewId)
}

/** What the offset functions read of a chat page. */
object ChatPage {
    /** The height kept free under the messages: the page's bottom inset. */
    @JvmStatic
    fun getVisibilityState(page: ChatPageRef): Int = (page as? ChatSessionBase)?.bottomInset ?: 0
}

/** A conversation page as the input-area offset function holds it. */
class ConversationPageRef(@JvmField val page: ChatSessionBase)

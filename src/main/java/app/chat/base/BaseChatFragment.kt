/*
 * Shows one IM chat's messages as plain text rows. The chat is parsed once, lazily, from the
 * argument bytes, and every reload reads the whole message list again from IMSdk.conversations().
 * A reload happens when the view is created and whenever the change feed reports this chat's id;
 * it replaces the adapter's items, redraws every row and scrolls to the end. The RecyclerView is
 * found by a depth-first search of the inflated layout, and without one, rows still load into the
 * adapter but nothing is shown.
 */
package app.chat.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router.Router2
import imkit.IMSdk
import pb.Conversation
import pb.User

/**
 * The message list of one IM chat (argument "chat", the chat's bytes), oldest first, in the first
 * RecyclerView of [getLayoutId]; it follows the chat as messages come and go. A tap on a message
 * goes to [onAvatarPressed2] with its sender.
 */
abstract class BaseChatFragment : Fragment() {

    /**
     * Returns 0 unless a subclass overrides it; onCreateView inflates this id, so a subclass must
     * supply a real layout.
     */
    open fun getLayoutId(): Int = 0

    /** The view of [id] in this fragment, or null without a view. */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    /**
     * The chat is parsed on first access, which requires arguments holding a "chat" byte array;
     * without arguments, requireArguments throws.
     */
    val chat: Conversation.Chat by lazy { Conversation.Chat.parseFrom(requireArguments().getByteArray("chat")) }

    val router: Router2 get() = ViewModelProvider(requireActivity())[Router2::class.java]

    private val adapter = MessageAdapter()
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = find(view)?.apply {
            // stackFromEnd keeps a short list pinned to the bottom, next to the newest message.
            layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            adapter = this@BaseChatFragment.adapter
        }
        reload()
        // Changes for other chats are ignored, and a null change is skipped too, because its
        // chatId comparison then yields null.
        IMSdk.conversations().changes.observe(viewLifecycleOwner) { change ->
            if (change?.chatId == chat.chatId) reload()
        }
    }

    /**
     * The adapter is detached before the view goes, while the adapter itself lives as long as the
     * fragment.
     */
    override fun onDestroyView() {
        list?.adapter = null
        list = null
        super.onDestroyView()
    }

    /** Shows the last message. */
    fun scrollToLast() {
        if (adapter.itemCount > 0) list?.scrollToPosition(adapter.itemCount - 1)
    }

    private fun reload() {
        adapter.items = IMSdk.conversations().messages(chat.chatId)
        adapter.notifyDataSetChanged()
        scrollToLast()
    }

    /** A message's sender was tapped: their user page. */
    open fun onAvatarPressed2(context: Context, userInfo: User.UserInfo) {
        router.openUrl("user", mapOf("userInfo" to userInfo))
    }

    private fun find(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    private inner class MessageAdapter : RecyclerView.Adapter<MessageAdapter.Holder>() {
        var items: List<Conversation.ChatMessage> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(TextView(parent.context).apply {
                setPadding(24, 12, 24, 12)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = items[position]
            // Without a client, the user's own id is taken as 0, so a message counts as mine only
            // if its sender id is also 0.
            val mine = message.user.userId == (IMSdk.client?.userId ?: 0L)
            // Image messages show a fixed label in place of their text content.
            val body = if (message.type == Conversation.ChatMessageType.CMT_Image) "[图片]" else message.content.text
            holder.text.text = if (mine) body else "${message.user.nickname}: $body"
            holder.text.textAlignment = if (mine) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
            // A tap anywhere on the row, not just on the name, passes the sender to
            // onAvatarPressed2.
            holder.text.setOnClickListener { onAvatarPressed2(it.context, message.user) }
        }

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}

package app.chat.session2.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.chat.page.base.Chat2MsgListUI
import imkit.IMSdk
import app.chat.session2.callBack
import pb.Conversation

/**
 * The message list of a chat session page (argument "chat": the chat's protobuf bytes): the page's
 * messages (outside a page, the client's messages of that chat), oldest first, scrolled to the latest. A tap on a gift message sends its gift again
 * through the page, a tap on a call message calls again.
 */
class MessageListFragment : Fragment() {

    /** What the list asks of its page. */
    interface Callback {
        /** Opens the page's gift panel. */
        fun performGiftClick()

        /** Loads the page's chat again. */
        fun reload()
    }

    var callback: Callback? = null

    private val adapter = MessageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context).apply { stackFromEnd = true }
            adapter = this@MessageListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val show = { list: List<Conversation.ChatMessage>? ->
            adapter.submit(list.orEmpty())
            if (adapter.itemCount > 0) (view as RecyclerView).scrollToPosition(adapter.itemCount - 1)
        }
        val page = parentFragment as? Chat2MsgListUI
        if (page != null) {
            page.chatViewModel().messages.observe(viewLifecycleOwner, show)
            return
        }
        // Outside a chat page: the client's messages of the argument's chat.
        val chatId = arguments?.getByteArray("chat")?.let { Conversation.Chat.parseFrom(it).chatId } ?: return
        show(IMSdk.conversations().messages(chatId))
        IMSdk.conversations().changes.observe(viewLifecycleOwner) { change ->
            if (change.chatId == chatId) show(IMSdk.conversations().messages(chatId))
        }
    }

    private fun onItemClick(message: Conversation.ChatMessage) {
        val page = parentFragment as? Chat2MsgListUI ?: return
        if (message.type == Conversation.ChatMessageType.CMT_Gift) {
            page.onGiftMessage(message, message.content.gift.source == "items")
        }
        // a call message: that call again, charged first
        if (message.type == Conversation.ChatMessageType.CMT_Call) page.launchWithContext { page.callBack(message) }
    }

    private inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Conversation.ChatMessage> = emptyList()

        fun submit(list: List<Conversation.ChatMessage>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(24, 12, 24, 12)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = items[position]
            val text = holder.itemView as TextView
            text.textAlignment = if (message.isMe) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
            text.text = when (message.type) {
                Conversation.ChatMessageType.CMT_Text -> message.content.text
                Conversation.ChatMessageType.CMT_Image -> "[image]"
                Conversation.ChatMessageType.CMT_Gift -> "[gift] x${message.content.gift.giftNum}"
                Conversation.ChatMessageType.CMT_Call -> "[call]"
                else -> ""
            }
            text.setOnClickListener { onItemClick(message) }
        }
    }

    companion object {
        fun newInstance(chat: Conversation.Chat): MessageListFragment =
            MessageListFragment().apply { arguments = bundleOf("chat" to chat.toByteArray()) }
    }
}

package app.chat.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import imkit.IMSdk
import imkit.client.ConversationCenter
import pb.Conversation
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EMessage

/**
 * The message list of one chat (argument "chat": EChat), oldest first, kept up to date from the
 * conversation center. A subclass may give a layout ([layoutId]); its first RecyclerView holds the
 * list. Without one the list is the whole view.
 */
open class ChatMsgListFragment : BaseFragment2() {

    /** What the page holding the list does for it. */
    interface MsgListListener {
        /** Sends [i]'s gift again, or with [z1] lets the user pick one first. */
        fun continueSendSameGift(i: EMessage, z1: Boolean)
    }

    var listener: MsgListListener? = null

    private val adapter = MessageAdapter(MessageRowHosts(this))

    private val chatId: Long
        get() = (arguments?.getParcelable<Parcelable>("chat") as? EChat)?.id ?: 0L

    private val changeObserver = Observer<ConversationCenter.Change> { change ->
        if (change.chatId == chatId) refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutId != 0) super.onCreateView(inflater, container, savedInstanceState) else RecyclerView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findList(view)?.let {
            it.layoutManager = LinearLayoutManager(view.context).apply { stackFromEnd = true }
            it.adapter = adapter
        }
        IMSdk.conversations().changes.observe(viewLifecycleOwner, changeObserver)
        refresh()
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun refresh() {
        adapter.submit(IMSdk.conversations().messages(chatId))
        val list = view?.let { findList(it) } ?: return
        if (adapter.itemCount > 0) list.scrollToPosition(adapter.itemCount - 1)
    }

    private class MessageAdapter(private val hosts: MessageRowHosts) : RecyclerView.Adapter<MessageAdapter.Holder>() {
        private var items: List<Conversation.ChatMessage> = emptyList()

        class Holder(val row: MessageRow) : RecyclerView.ViewHolder(row)

        fun submit(messages: List<Conversation.ChatMessage>) {
            items = messages
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(MessageRow(parent.context))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.row.bind(items[position], hosts)
        }
    }
}

/*
 * Turns a list of chats into rows keyed by chat id. Each row binds one chat's user and lock
 * message, and forwards taps to the handlers set through the two setters, read at tap time.
 */
package com.talnomex.android.features.session.chat

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import com.bumptech.glide.Glide
import com.talnomex.android.R
import pb.Conversation

/**
 * The message list's rows, one per chat in the order given: avatar, name, and the lock message of
 * a locked chat. A tap runs the pressed handler, a long press the long-pressed handler.
 */
class ChatListController(private val context: Context) : TypedEpoxyController<List<Conversation.Chat>?>() {
    private var onItemPressed: ((Conversation.Chat) -> Any?)? = null
    private var onItemLongPressed: ((Conversation.Chat, View) -> Any?)? = null

    fun setOnItemPressed(handler: ((Conversation.Chat) -> Any?)?) {
        onItemPressed = handler
    }

    fun setOnItemLongPressed(handler: ((Conversation.Chat, View) -> Any?)?) {
        onItemLongPressed = handler
    }

    override fun buildModels(data: List<Conversation.Chat>?) {
        data?.forEach { ChatRowModel(it).addTo(this) }
    }

    private inner class ChatRowModel(private val chat: Conversation.Chat) : EpoxyModel<View>() {
        init {
            id(chat.chatId)
        }

        override fun getDefaultLayout(): Int = R.layout.item_mail_box

        override fun bind(view: View) {
            val user = chat.user
            val avatar = view.requireViewById<ImageView>(R.id.avatar_image_view)
            Glide.with(avatar).load(user.avatarUrl).into(avatar)
            view.requireViewById<TextView>(R.id.nickname_text_view).text =
                user.comment.ifEmpty { user.nickname }
            view.requireViewById<TextView>(R.id.last_msg_text_view).text =
                if (chat.hasLockInfo() && chat.lockInfo.lock) chat.lockInfo.msg else ""
            // The time is blanked and the unread badge hidden on every bind.
            view.requireViewById<TextView>(R.id.time_text_view).text = ""
            view.requireViewById<View>(R.id.unread_count_text_view).visibility = View.GONE
            view.setOnClickListener { onItemPressed?.invoke(chat) }
            view.setOnLongClickListener { v ->
                onItemLongPressed?.invoke(chat, v)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }

        /**
         * Dropping the listeners stops a recycled view from acting on the chat it held before.
         */
        override fun unbind(view: View) {
            view.setOnClickListener(null)
            view.setOnLongClickListener(null)
        }

        /**
         * Rows are equal when their chats are equal, so Epoxy rebinds only a chat that changed.
         */
        override fun equals(other: Any?): Boolean = other is ChatRowModel && other.chat == chat

        override fun hashCode(): Int = chat.hashCode()
    }
}

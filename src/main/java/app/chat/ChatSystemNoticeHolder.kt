package app.chat

import android.view.View
import android.widget.TextView
import com.talnomex.android.R
import core.base.ui.list.holder.BaseEpoxyHolder

/** The views of the chat list's system notice row: the row and its unread badge. */
class ChatSystemNoticeHolder : BaseEpoxyHolder() {
    val item: View by bind(R.id.item)
    val unreadCountTextView: TextView by bind(R.id.unread_count_text_view)
}

package app.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.talnomex.android.R
import core.ui.dialog.BaseDialogFragment

/**
 * The quick replies of a chat session ("quickReply"; "reply_user_sex": the other user's sex, 1 man,
 * else woman): a tap sends that reply in the chat of the session page beneath (the app's or the IM
 * kit's) and closes; it closes
 * with the error text when the reply could not be sent.
 */
class QuickReplyModal : BaseDialogFragment() {

    override fun getThemeResId(): Int = 2131951658

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun initView() {
        val list = view as LinearLayout
        val toMan = (arguments?.get("reply_user_sex") as? Number)?.toInt() == 1
        resources.getStringArray(if (toMan) R.array.p13_quick_replies_man else R.array.p13_quick_replies_woman).forEach { reply ->
            list.addView(TextView(list.context).apply {
                text = reply
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setOnClickListener { send(reply) }
            })
        }
    }

    private fun send(reply: String) {
        // the chat session page beneath: the app's, or the IM kit's (the chat tab's)
        val page = parentFragmentManager.fragments.lastOrNull { it is Chat2SessionPage || it is core.chat.page.base.Chat2MsgListUI }
        val sent = when (page) {
            is Chat2SessionPage -> page.chatViewModel.sendText(page.chatId, reply)
            is core.chat.page.base.Chat2MsgListUI -> page.chatViewModel().sendText(page.currentChatId(), reply)
            else -> false
        }
        close(if (sent) null else getString(R.string.p13_quick_reply_failed))
    }
}

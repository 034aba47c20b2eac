/*
 * Shows the post-call feedback pop-up as a padded vertical list with one tappable row per reason
 * in the arguments; a tap launches a task that runs FeedbackSubmitJob with this dialog and that
 * reason. The chat and message ids are read lazily from the arguments, falling back to 0 when
 * absent or not numbers, and host gives the dialog's router.
 */
package app.odin.call.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.router.Router2
import core.ui.dialog.BaseDialogFragment

/**
 * The "callFeedback" pop-up after a call (arguments "duration", "userInfo", "message_id",
 * "chat_id", "reasons"): one row per reason; a tap submits it ([FeedbackSubmitJob]).
 */
class CallFeedbackModal : BaseDialogFragment() {
    val chatId: Lazy<Number> = lazy { (arguments?.get("chat_id") as? Number) ?: 0L }
    val messageId: Lazy<Number> = lazy { (arguments?.get("message_id") as? Number) ?: 0L }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val reasons = (arguments?.get("reasons") as? List<*>).orEmpty().map { it.toString() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp turned into pixels by the screen density; each reason row uses half of it
            // above and below.
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            for (reason in reasons) {
                addView(TextView(context).apply {
                    text = reason
                    setPadding(0, pad / 2, 0, pad / 2)
                    setOnClickListener { launchTask { FeedbackSubmitJob(this@CallFeedbackModal, reason).invokeSuspend() } }
                })
            }
        }
    }

    companion object {
        /** The router that shows [modal]. */
        fun host(modal: CallFeedbackModal): Router2 = modal.getRouter()
    }
}

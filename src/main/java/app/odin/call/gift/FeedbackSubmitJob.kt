/*
 * Sends the modal's chosen feedback for a call message, then shows a toast and reshows the modal
 * on success, or the default failure display on failure.
 */
package app.odin.call.gift

import app.chat.session.fetchWithRetry
import app.chat.session.showFragmentWithDefaults
import app.net.ApiResult
import app.util.showFailureDefault
import app.util.showToastRes
import com.talnomex.android.R

class FeedbackSubmitJob(
    private val modal: CallFeedbackModal,
    private val feedbackText: String
) {
    suspend fun invokeSuspend() {
        // The text goes in the tags field and the comment is sent empty.
        val result = fetchWithRetry { sid ->
            CallApi.get().submitFeedback(sid, modal.chatId.value.toLong(), modal.messageId.value.toLong(), feedbackText, "")
        }
        if (result is ApiResult.Success) {
            modal.requireContext().showToastRes(R.string.call_feedback_toast)
            CallFeedbackModal.host(modal).showFragmentWithDefaults(modal)
        }
        if (result is ApiResult.Failure) {
            showFailureDefault(result.error)
        }
    }
}

/*
 * Fetches a slogan through requestResult and puts it in the page's content text view, or shows the
 * default failure message on error.
 */
package app.profile.ui

import android.widget.TextView
import app.R
import app.chat.session.requestResult
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.util.showFailureDefault

class RefreshTextTask(private val view: VoiceSignPage) {
    suspend operator fun invoke() {
        // Whatever requestResult passes to the block is sent to FetchSloganTask as the text; any
        // result other than success or error is ignored.
        when (val result = requestResult { FetchSloganTask()(it) }) {
            is ApiSuccess -> {
                val content = result.data
                // The cast is to a nullable type, so a missing view skips the update instead of
                // throwing.
                val textView = view.findViewByIdCached(R.id.contentTextView) as TextView?
                textView?.text = content.slogan
            }

            is ApiError -> {
                result.error.showFailureDefault()
            }

            else -> Unit
        }
    }
}

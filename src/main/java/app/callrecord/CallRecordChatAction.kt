/*
 * Behind an auth gate, asks whether messaging with the record's user is open, shows any error, and
 * when the response carries a chat, navigates and opens it with the record's video flag.
 */
package app.callrecord

import android.content.Context
import app.config.ConfigSource
import app.message.MessageApi
import app.message.request.MessageIsOpenReq
import app.net.ApiResult.ApiError
import app.stats.beginRequest
import app.stats.endRequest
import app.util.checkAuthAndRun
import app.util.showFailure
import com.talnomex.android.features.session.chat.callrecord.CallRecord

class CallRecordChatAction(
	private val page: CallRecordPage,
	private val context: Context,
	private val record: CallRecord,
) {
	suspend operator fun invoke() {
		// The gate value is 19 for video records and 18 otherwise.
		checkAuthAndRun(page.requireActivity(),
			if (record.isVideo) {
				19
			} else {
				18
			}) {
			val re = MessageApi.isMessageOpen(MessageIsOpenReq(record.user.id, true))
			if (re is ApiError) {
				re.failure.showFailure()
			}
			re.collectIn { resp ->
				if (record.isVideo) {
					beginRequest()
				} else {
					endRequest()
				}
				// Without a chat in the response, nothing is opened.
				val chat = resp.chat ?: return@collectIn
				page.navigator()
				ConfigSource.openChat(context, chat, record.isVideo)
			}
		}
	}

}

/*
 * Behind an auth gate with value 39, opens the "user" route through the page navigator, passing
 * the record's user as userInfo.
 */
package app.callrecord

import app.chat.session.openUrl
import app.util.checkAuthAndRun
import com.talnomex.android.features.session.chat.callrecord.CallRecord

class CallRecordUserInfoAction(
	private val page: CallRecordPage,
	private val record: CallRecord,
) {
	suspend operator fun invoke() {
		checkAuthAndRun(page.requireActivity(), 39) {
			page.navigator().openUrl(
				"user",
				mapOf("userInfo" to record.user)
			)
		}
	}
}

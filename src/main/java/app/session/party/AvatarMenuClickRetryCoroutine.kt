/*
 * Follows the same loading-dialog flow as the plain user action, but sends a
 * PartyMemberActionRequest that carries both the page's party id and the user id, then shows a
 * success toast or the default failure display.
 */
package app.session.party

import app.chat.session.fetchWithRetry
import app.member.PartyMemberActionRequest
import app.net.ApiResult
import app.util.AppUtils
import app.widget.job.dialog.JobDialog
import com.talnomex.android.R

internal class AvatarMenuClickRetryCoroutine(
  private val page: PartyMsgListPage,
  private val userId: Long
) {
  suspend operator fun invoke() {
    JobDialog.show(PartyMsgListPage.loadingText(page))
    val partyId = PartyMsgListPage.partyId(page)
    val response = fetchWithRetry(PartyMemberActionRequest(partyId, this.userId, null))
    // Both branches dismiss the same loading text shown at the start, so the dialog closes
    // whichever result comes back.
    if (response is ApiResult.ApiSuccess<*>) {
      JobDialog.dismiss(PartyMsgListPage.loadingText(page))
      AppUtils.showToastRes(page.context, R.string.success)
    }
    if (response is ApiResult.ApiError) {
      val failure = response.failure
      JobDialog.dismiss(PartyMsgListPage.loadingText(page))
      AppUtils.showFailureDefault(failure)
    }
  }
}

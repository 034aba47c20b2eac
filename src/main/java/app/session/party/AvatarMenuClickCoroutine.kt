/*
 * Shows a loading dialog, sends a UserActionRequest for the given user id through fetchWithRetry,
 * then dismisses the dialog and reports the result: the default failure display on an ApiError, or
 * a success toast on an ApiSuccess.
 */
package app.session.party

import app.chat.session.fetchWithRetry
import app.member.UserActionRequest
import app.net.ApiResult
import app.util.AppUtils
import app.widget.job.dialog.JobDialog
import com.talnomex.android.R

internal class AvatarMenuClickCoroutine(
  private val page: PartyMsgListPage,
  private val userId: Long
) {
  suspend operator fun invoke() {
    JobDialog.show(PartyMsgListPage.loadingText(page))
    val response = fetchWithRetry(UserActionRequest(this.userId, null))
    if (response is ApiResult.ApiError) {
      val failure = response.failure
      JobDialog.dismiss(PartyMsgListPage.loadingText(page))
      AppUtils.showFailureDefault(failure)
    }
    if (response is ApiResult.ApiSuccess<*>) {
      JobDialog.dismiss(PartyMsgListPage.loadingText(page))
      val context = page.context
      // The toast needs a context, so if the page has none a success ends silently once the dialog
      // is closed.
      if (context != null) {
        AppUtils.showToastRes(context, R.string.success)
      }
    }
  }
}

package app.session.party

import app.net.ApiResult
import app.util.AppUtils
import pub.fury.im.imsdk.impl.ChatInvalidFailure
import pub.fury.im.imsdk.session.party.PartyInfo

internal class RefreshSessionDetailCoroutine(
  private val page: PartySessionPage
) {
  suspend operator fun invoke() {
    val viewModel = PartySessionPage.fetchPartySessionViewModel(page)
    val info = page.partyInfo() as PartyInfo
    val response = viewModel.request(SessionDetailRequest(viewModel, info, null))

    // Only an API error carrying ChatInvalidFailure goes further; a success or any other failure
    // ends here without feedback.
    if (response !is ApiResult.ApiError) {
      return
    }
    val failure = response.failure
    if (failure !is ChatInvalidFailure) {
      return
    }
    AppUtils.showToastDefault(failure.message)
    // Holds the page open one second so the toast is visible before finishing.
    AppUtils.delay(1000L)

    // The session is no longer valid: leave the page once the toast had time to show
    page.launchInLifecycle {
      page.finish()
    }
  }
}

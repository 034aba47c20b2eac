/*
 * Starts a call to the page's user, shows any API error, and on returned data opens the chat it
 * carries.
 */
package app.detail.album

import app.payment.charge.ChargeHelper
import app.util.AppUtils
import app.net.ApiResult
import im.core.service.call.CallService
import im.core.service.rtc.call.model.request.CallRequest

internal suspend fun UserDetailPage.callUserDetail() {
    val result = CallService.startCall(
        CallRequest(this.userInfoOf().id, true)
    )
    if (result is ApiResult.ApiError) {
        AppUtils.showFailureDefault(result.failure)
    }
    result.onDataAsync {
        // markCalled runs before both checks below, but hideLoading and openChat run only when the
        // page has a context and the response has a chat.
        userDetailViewModelOf().markCalled()
        val context = this@callUserDetail.context ?: return@onDataAsync
        val data = this.chat ?: return@onDataAsync
        hideLoading()
        ChargeHelper.openChat(context, data, false)
    }
}

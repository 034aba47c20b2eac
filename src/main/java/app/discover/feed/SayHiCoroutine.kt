/*
 * Sends a say-hi request for the handler's target user, run through AppUtils.checkAuthAndRun with
 * the page's activity. The request carries the user id, the session and the location's coordinates
 * as strings. An API error shows the default failure message; success shows a toast and reports
 * the user id to the page's view model.
 */
package app.discover.feed

import android.location.Location
import app.api.SayHiRequest
import app.concurrent.AppExecutors
import app.chat.session.apiCall
import app.net.ApiResult
import app.net.ApiClient as ApiService
import app.session.SessionStore
import app.util.AppUtils
import app.util.showFailureDefault
import app.util.showToastRes
import com.talnomex.android.R
import kotlinx.coroutines.asCoroutineDispatcher

suspend fun DiscoverRecommendPage.LocationResultHandler.sayHiCoroutine(locationResult: Location?) {
    AppUtils.checkAuthAndRun(page.activity, 40) {
        val userId = target.userId
        val session = SessionStore.session
        val request = SayHiRequest(
            userId,
            locationResult?.latitude?.toString(),
            locationResult?.longitude?.toString(),
            session,
            null
        )
        // 创建 IO 调度器（结果未使用）
        AppExecutors.IO.asCoroutineDispatcher()
        when (val apiResult = apiCall(ApiService, request)) {
            is ApiResult.ApiError -> apiResult.error.showFailureDefault()
            is ApiResult.ApiSuccess -> {
                context.showToastRes(R.string.str_say_hi)
                page.getViewModel().onSayHiSuccess(userId)
            }
        }
    }
}

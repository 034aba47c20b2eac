/*
 * Builds a location update for the user, sends it through ApiClient.fetchWithRetry, and reports
 * the outcome: the default failure display for an ApiError, a success toast for an ApiSuccess.
 */
package app.session.party

import android.content.Context
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.home.common.HomeConstants
import app.location.permission.LocationExecutors
import app.payment.charge.LocationUpdateRequest
import app.util.AppUtils
import com.talnomex.android.R
import kotlinx.coroutines.asCoroutineDispatcher
import pub.fury.im.features.user.UserInfo

internal suspend fun partyFetchJob(context: Context, user: UserInfo) {
    val lon = HomeConstants.longitude
    // Only the user id and HomeConstants.longitude come from data here; the other arguments are
    // fixed values.
    val request = LocationUpdateRequest(user.id, "", "", lon, null)
    // The IO dispatcher is created but the request itself runs in the caller's context.
    LocationExecutors.IO.asCoroutineDispatcher()
    val result = ApiClient.fetchWithRetry(request)
    when (result) {
        is ApiError -> {
            showFailureDefault(result.failure)
        }
        is ApiSuccess -> {
            val response = result.response
            context.showToast(R.string.report_location_success_msg)
        }
    }
}

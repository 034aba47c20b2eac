/*
 * Sends a say-hi request with the viewed user's id and optional coordinates through
 * fetchWithRetry, then updates the page or reports the error.
 */
package app.detail.album

import android.content.Context
import android.location.Location
import app.chat.session.fetchWithRetry
import app.data.action.ActionTypes
import app.payment.charge.LocationUpdateRequest
import app.util.showFailureDefault
import app.util.showToastRes
import com.talnomex.android.R
import app.user.detail.UserApi
import app.net.ApiResult
import core.util.helper.AppExecutors
import kotlinx.coroutines.asCoroutineDispatcher

suspend fun UserDetailPage.sayHiLocationJob(context: Context, userDetailPage: UserDetailPage, location: Location?) {
    val userId = userInfoOf(userDetailPage).id
    // If location is null, both lat and lon are null. Otherwise they are sent as strings, so 31.2
    // becomes "31.2".
    val lat = location?.latitude?.toString()
    val lon = location?.longitude?.toString()
    val request = LocationUpdateRequest(userId, lat, lon, ActionTypes.sayHi, null)
    // IO dispatcher is created here but not used
    AppExecutors.IO.asCoroutineDispatcher()
    // Only ApiSuccess and ApiError are handled; any other result does nothing.
    when (val result = fetchWithRetry(UserApi, request)) {
        is ApiResult.ApiSuccess -> {
            // On success the page records the action, shows a toast, reloads its list and sets
            // sayHiSucceeded for observers.
            userDetailPage.action = "action_sayhi"
            context.showToastRes(R.string.app_main_sayhi_success)
            userDetailPage.listViewModel().refresh()
            userDetailPage.userDetailViewModelOf().sayHiSucceeded.value = true
        }
        is ApiResult.ApiError -> {
            result.error.showFailureDefault()
        }
    }
}

/*
 * Sends a location update for a user with retries and, on success, marks that user as liked in the
 * page's view model. The request carries the latitude and longitude as strings, or nulls when
 * there is no location, plus the current location settings.
 */
package app.relationship

import android.location.Location
import app.net.ApiResult
import app.chat.session.fetchWithRetry
import app.gateway.ApiGateway
import app.location.permission.LocationExecutor
import app.location.settings.LocationSettings
import app.payment.charge.LocationUpdateRequest
import app.util.showFailureDefault
import app.util.showToastRes
import kotlinx.coroutines.asCoroutineDispatcher
import pub.fury.im.features.user.UserInfo

suspend fun WhoLikeMePage.updateLocation(user: UserInfo, location: Location?) {
    val uid = user.uid
    // The IO dispatcher is created here but the request is not run on it
    LocationExecutor.IO.asCoroutineDispatcher()
    val result =
        fetchWithRetry(
            ApiGateway,
            LocationUpdateRequest(
                uid,
                location?.latitude?.toString(),
                location?.longitude?.toString(),
                LocationSettings.current,
                null,
            ),
        )
    when (result) {
        is ApiResult.ApiError -> result.failure.showFailureDefault()
        is ApiResult.ApiSuccess -> {
            context.showToastRes(app.R.string.succ)
            val fragment = fragment
            val viewModel = fragment.viewModel()
            // The list is copied so the LiveData's current list is not changed in place. Only the
            // first entry with a matching uid is replaced, with a copy whose iLikeYou is true.
            // Nothing is posted when the uid is absent.
            val users = (viewModel.users.value ?: emptyList()).toMutableList()
            users.find { it.uid == uid }?.let { user ->
                val index = users.indexOf(user)
                users[index] = user.copy(
                    iLikeYou = true
                )
                viewModel.users.postValue(users.toList())
            }
        }
    }
}

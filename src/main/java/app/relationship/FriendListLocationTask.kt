/*
 * Sends one user's location to the server through fetchWithRetry and, on success, shows a toast
 * and marks that user's friend-list entry as location-updated. An API error goes to
 * showFailureDefault and leaves the list untouched. All of this runs inside
 * checkAuthAndRunWithDefaults with the controller page's activity.
 */
package app.relationship

import android.location.Location
import app.chat.session.fetchWithRetry
import app.location.LocationConfig
import app.payment.charge.LocationUpdateRequest
import app.util.checkAuthAndRunWithDefaults
import app.util.showFailureDefault
import app.util.showToastRes
import app.net.ApiResult
import app.net.ApiClient

internal class FriendListLocationTask(
    private val viewModel: FriendListLocationHolder,
    private val location: Location?,
) {
    suspend operator fun invoke() {
        checkAuthAndRunWithDefaults(viewModel.controller.page.activity, 40) {
            val uid = viewModel.userInfo.uid
            // A null location sends null lat and long strings; visibility is read from
            // LocationConfig when the request is built.
            when (val result = ApiClient.fetchWithRetry(
                LocationUpdateRequest(
                    uid = uid,
                    lat = location?.latitude?.toString(),
                    long = location?.longitude?.toString(),
                    visibility = LocationConfig.visibility
                )
            )) {
                is ApiResult.ApiError -> result.error.showFailureDefault()
                is ApiResult.ApiSuccess -> {
                    viewModel.controller.context.showToastRes(2131887005)
                    FriendListPage2.getFriendListViewModelOf(viewModel.controller.page).run {
                        // orEmpty turns a missing list into an empty one, and toMutableList makes
                        // a new list, so the replaced item goes out as a fresh list.
                        val userInfo = users.value.orEmpty().toMutableList()
                        // Only the first entry with this uid is replaced; if no entry matches,
                        // nothing is posted.
                        userInfo.firstOrNull { item ->
                            item.uid == uid
                        }?.also { user ->
                            userInfo[userInfo.indexOf(user)] = user.copy(
                                locationUpdate = true
                            )
                            // postValue hands the new list to observers asynchronously rather than
                            // setting it in place.
                            users.postValue(userInfo.toList())
                        }
                    }
                }
            }
        }
    }
}

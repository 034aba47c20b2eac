/*
 * Sends the page item's location to the server after an auth check. On success it shows a
 * confirmation and marks the item sent in the fragment's model. Errors go to the default failure
 * display.
 */
package app.chat.wantchat

import android.location.Location
import app.R
import app.chat.session.sendRequest
import app.feature.state.AppStateHolder
import app.payment.charge.LocationUpdateRequest
import app.util.checkAuthAndRun
import app.util.showFailureDefault
import app.util.showToastRes
import core.common.thread.AppExecutors
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.net.ApiClient as ApiService
import kotlinx.coroutines.asCoroutineDispatcher

class WantChatLocationCoroutine(private val page: WantChatPageController, private val location: Location?) {
    suspend fun run() {
        checkAuthAndRun(page.owner.fragment.requireActivity(), 40) {
            updateLocation(
                LocationUpdateRequest(
                    page.item.id, location?.latitude?.toString(), location?.longitude?.toString(), AppStateHolder.current, null
                )
            )
        }
    }

    private suspend fun updateLocation(
        request: LocationUpdateRequest
    ) {
        // The dispatcher created here is not used afterwards
        AppExecutors.IO.asCoroutineDispatcher()
        when (val resp = sendRequest(ApiService, request)) {
            is ApiSuccess -> {
                page.owner.context.showToastRes(R.string.location_update_success)
                // Marks the item with the same id that was sent in the request, so only a
                // successful update records it.
                page.owner.fragment.model.markSent(page.item.id)
            }
            is ApiError -> resp.failure.showFailureDefault()
        }
    }
}

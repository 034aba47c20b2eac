/*
 * Sends the say-hi request for a user, with the page source and optional coordinates, via
 * fetchWithRetry. On success it marks the page's back result, shows a toast and turns on the VIP
 * bar; on error it logs and shows the default failure message.
 */
package app.user.detail

import android.content.Context
import android.location.Location
import app.chat.session.fetchWithRetry
import app.payment.charge.LocationUpdateRequest
import com.talnomex.android.R
import app.net.ApiResult
import app.util.showFailureDefault
import app.util.showToastRes

suspend fun sayHiCoroutine(
    userId: Long,
    page: UserPage,
    context: Context,
    location: Location?
) {
    val source = page.pageSource

    // A null location sends both coordinates as null rather than skipping the request.
    val longitude = location?.longitude?.toString()
    val latitude = location?.latitude?.toString()

    val callResponse = fetchWithRetry(
        LocationUpdateRequest(userId, latitude, longitude, source)
    )

    when (callResponse) {
        is ApiResult.ApiSuccess<*> -> {
            // Recording the say-hi action lets the page report it when it closes.
            page.backResult = "action_sayhi"
            context.showToastRes(R.string.say_hi_post_success)
            page.pageViewModel.showVipBar.value = true
        }
        is ApiResult.ApiError -> {
            println("sayHiToUser failed with: ${callResponse.failure}")
            callResponse.failure.showFailureDefault()
        }
    }
}

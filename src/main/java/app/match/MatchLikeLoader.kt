/*
 * Sends a say-hello request for the user in the owning MatchLikeController's item, inside
 * checkAuthAndRun with the page's activity and 40. The request carries the match-like source and
 * the optional location, and it goes through fetchWithRetry with DefaultRetryPolicy. An error
 * result shows its failure. A success shows the tips toast and has the fragment's
 * MatchLikeFragment controller mark the user with owner.liked.
 */
package app.match

import android.location.Location
import app.chat.session.fetchWithRetry
import app.home.source.SayHelloSources
import app.payment.charge.LocationUpdateRequest
import app.request.DefaultRetryPolicy
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.util.checkAuthAndRun
import app.util.showFailure
import app.util.showToastRes
import com.talnomex.android.R

internal class MatchLikeLoader(
        private val owner: MatchLikeController,
        private val location: Location?
    ) {
        private suspend fun load() {
            val activity = this.owner.page.fragment.activity
            checkAuthAndRun(activity, 40) {
                val userId = this.owner.item.userId
                val source = SayHelloSources.matchLike
                val location = this.location
                // With a null location both coordinates are null, so the request goes out without
                // a position instead of failing.
                val latitude = location?.latitude?.toString()
                val longitude = location?.longitude?.toString()
                val request = LocationUpdateRequest(userId, latitude, longitude, source)
                val result = fetchWithRetry(DefaultRetryPolicy, request)
                // The two result types are checked separately; a result that is neither does
                // nothing.
                if (result is ApiError) {
                    showFailure(result.failure)
                }
                if (result is ApiSuccess) {
                    val response = result.data
                    showToastRes(this.owner.page.context, R.string.str_match_say_hello_tips)
                    MatchLikeFragment.controllerOf(this.owner.page.fragment)
                            .markUserLiked(this.owner.item.userId, this.owner.liked)
                }
            }
        }

        /**
         * load is private, so callers run the loader by invoking the instance, for example
         * loader().
         */
        suspend operator fun invoke() = load()
    }

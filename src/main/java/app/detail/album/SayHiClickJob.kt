/*
 * Starts a say-hi from the user detail page. Once the activity's auth check passes, it requests
 * location and hands the result to sayHiLocationJob inside the page's scope.
 */
package app.detail.album

import app.util.checkAuthStatus
import com.talnomex.android.R
import app.location.permission.MatchRequester

suspend fun UserDetailPage.sayHiClickJob(userDetailPage: UserDetailPage) {
    userDetailPage.requireActivity().checkAuthStatus(40) {
        val context = userDetailPage.context
        // A detached page has no context, so the tap does nothing.
        if (context != null) {
            MatchRequester.requestLocation(context, getString(R.string.permission_location_match), forceRequest = false) { location ->
                userDetailPage.launchInScope {
                    this@sayHiClickJob.sayHiLocationJob(context, userDetailPage, location)
                }
            }
        }
    }
}

/*
 * Handles a like on the who-likes-me page behind an auth check. When the user is not logged in, it
 * sends the like directly. Otherwise it requests location permission for matching and then
 * launches updateLocation for that user with the location it gets.
 */
package app.relationship

import android.content.Context
import app.location.permission.MatchRequester
import app.login.LoginManager
import app.util.checkAuthAndRunWithDefaults
import pub.fury.im.features.user.UserInfo

suspend fun WhoLikeMePage.requestLocationPermission(context: Context, user: UserInfo) {
    val f = fragment
    val activity = f.requireActivity()
    activity.checkAuthAndRunWithDefaults(40) {
        if (!LoginManager.loginState.isLoggedIn()) {
            f.sendLike(user.uid)
        } else {
            MatchRequester.requestMatch(
                this@requestLocationPermission.context,
                context.getString(app.R.string.permission_location_match),
                force = false,
            ) { location -> this@requestLocationPermission.fragment.launchTask { updateLocation(user, location) } }
        }
    }
}

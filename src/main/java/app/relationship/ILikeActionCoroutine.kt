/*
 * Sends a like for the given user from the I-like list page, but only after the activity's auth
 * check passes.
 */
package app.relationship

import app.util.checkAuthAndRunWithDefaults
import app.util.sendLikeRequest
import pub.fury.im.features.user.UserInfo

suspend fun ILikeListPage.likeAction(user: UserInfo) {
    val activity = fragment.requireActivity()
    activity.checkAuthAndRunWithDefaults(33) {
        val router = FriendListPage.getPageHelperOf(fragment)
        router.sendLikeRequest(user.uid, true)
    }
}

/*
 * Opens the "user" route through the owner fragment's navigator, passing the held UserInfo in a
 * one-entry map under "userInfo", inside AppUtils.checkAuthAndRunWithDefaults.
 */
package app.relationship

import app.chat.session.openUrlWithDefaults
import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

private class LikeListCoroutine(
    private val owner: LikeListController,
    private val userInfo: UserInfo
) {

    suspend fun run() {
        // requireActivity throws if the fragment is not attached.
        AppUtils.checkAuthAndRunWithDefaults(owner.fragment.requireActivity(), 39) {
            owner.fragment.navigator().openUrlWithDefaults(
                "user",
                AppUtils.singletonMapOf(
                    "userInfo" to userInfo
                )
            )
        }
    }

}

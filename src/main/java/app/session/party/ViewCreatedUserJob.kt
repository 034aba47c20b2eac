/*
 * Opens the "user" page for the given user, passing UserInfo under "userInfo", inside the block
 * given to checkAuthAndRunWithDefaults.
 */
package app.session.party

import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

internal suspend fun viewCreatedUserJob(
    page: PartySessionPage,
    user: UserInfo,
) {
    page.requireActivity().checkAuthAndRunWithDefaults(requestCode = 0x27) {
        PartySessionPage.getRouter(page).openUrlWithDefaults(
            "user",
            singletonMapOf(
                "userInfo" to user
            )
        )
    }
}

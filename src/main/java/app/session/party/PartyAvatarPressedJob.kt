/*
 * Routes to the "user" page with the pressed UserInfo under "userInfo", from inside the block
 * handed to the activity's checkAuthAndRunWithDefaults call.
 */
package app.session.party

import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

internal suspend fun partyAvatarPressedJob(page: PartySessionPage, user: UserInfo) {
    page.requireActivity().checkAuthAndRunWithDefaults(requestCode = 0x27) {
        PartySessionPage.getRouter(page).openUrlWithDefaults(
            "user",
            singletonMapOf(
                "userInfo" to user
            )
        )
    }
}

/*
 * From the who-likes-me list, opens the user's profile when no session is logged in, and otherwise
 * follows that user.
 */
package app.relationship

import app.login.SessionUtils
import app.util.checkAuthAndRunWithDefaults
import app.util.setFollowState
import pub.fury.im.features.user.UserInfo

internal class WhoLikeMeFollowTask(
    private val viewModel: WhoLikeMeController,
    private val userInfo: UserInfo,
) {
    suspend operator fun invoke() {
        if (!SessionUtils.isLoggedIn()) {
            WhoLikeMeListPage.openUserProfile(viewModel.page, userInfo.uid)
        } else {
            // Passes follow = true explicitly, whereas the friend list dialog task leaves that
            // argument out.
            checkAuthAndRunWithDefaults(viewModel.page.activity, 33) {
                setFollowState(
                    WhoLikeMeListPage.getRouterOf(viewModel.page),
                    userInfo.uid,
                    follow = true,
                )
            }
        }
    }
}

/*
 * Inside checkAuthAndRunWithDefaults with the page's activity, this invokable task passes the
 * friend list's recycler adapter and the user's uid to setFollowState, leaving the follow argument
 * unset.
 */
package app.relationship

import app.util.checkAuthAndRunWithDefaults
import app.util.setFollowState
import pub.fury.im.features.user.UserInfo

internal class FriendListDialogTask(
    private val viewModel: FriendListController,
    private val userInfo: UserInfo,
) {
    suspend operator fun invoke() {
        checkAuthAndRunWithDefaults(viewModel.page.activity, 33) {
            FriendListPage2.getRecyclerAdapterOf(viewModel.page).run {
                setFollowState(this, userInfo.uid)
            }
        }
    }
}

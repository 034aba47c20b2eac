/*
 * Opens the "user" route for one user: inside checkAuthAndRunWithDefaults with the page's
 * activity, it calls openUrlWithDefaults on the friend list's recycler adapter, passing the
 * UserInfo under the key "userInfo".
 */
package app.relationship

import androidx.collection.arrayMapOf
import app.chat.session.openUrlWithDefaults
import app.util.checkAuthAndRunWithDefaults
import pub.fury.im.features.user.UserInfo

internal class FriendListMessageTask(
    private val viewModel: FriendListMessageHolder,
    private val userInfo: UserInfo,
) {
    suspend operator fun invoke() {
        checkAuthAndRunWithDefaults(viewModel.page.activity, 39) {
            FriendListPage2.getRecyclerAdapterOf(viewModel.page).run {
                openUrlWithDefaults(
                    "user", arrayMapOf(
                        "userInfo" to userInfo
                    )
                )
            }
        }
    }
}

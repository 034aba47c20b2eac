/*
 * Opens the "user" route for one user from the who-likes-me list: inside
 * checkAuthAndRunWithDefaults with the page's activity, it calls openUrlWithDefaults on that
 * page's router, passing the UserInfo under "userInfo".
 */
package app.relationship

import androidx.collection.arrayMapOf
import app.chat.session.openUrlWithDefaults
import app.util.checkAuthAndRunWithDefaults
import pub.fury.im.features.user.UserInfo

internal class WhoLikeMeMessageTask(
    private val viewModel: WhoLikeMeMessageHolder,
    private val userInfo: UserInfo,
) {
    suspend operator fun invoke() {
        checkAuthAndRunWithDefaults(viewModel.page.activity, 39) {
            WhoLikeMeListPage.getRouterOf(viewModel.page).run {
                openUrlWithDefaults(
                    "user", arrayMapOf(
                        "userInfo" to userInfo
                    )
                )
            }
        }
    }
}

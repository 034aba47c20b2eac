/*
 * When a user card is tapped, this runs the auth check and then opens the "user" route through the
 * fragment's router, with the profile passed under the "userInfo" key.
 */
package app.discover.feed

import app.discover.feed.FeedThumbUpFragment.Companion.navigatorOf
import app.util.checkAuthAndRunWithDefaults
import app.chat.session.openUrlWithDefaults
import core.app.common.user.UserProfile

internal class UserCardCoroutine(
    private val controllerItem: OnItemClickCoroutine
) {

    suspend operator fun invoke(user: UserProfile) {

        with(controllerItem.fragment) {

            activity.checkAuthAndRunWithDefaults(39) {

                navigatorOf().openUrlWithDefaults("user", mapOf("userInfo" to user))
            }
        }
    }
}

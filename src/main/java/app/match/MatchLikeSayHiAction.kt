/*
 * Opens the "user" route for userInfo inside AppUtils.checkAuthAndRun and listens for the result
 * that route reports back. When the result is "action_sayhi", the recommend fragment's controller
 * marks the user liked, passing the sayHi flag given at construction.
 */
package app.match

import app.chat.session.openWithHandler
import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

class MatchLikeSayHiAction(
    private val uiBinder: MatchLikeItemController,
    private val userInfo: UserInfo,
    private val sayHi: Boolean,
) {
    suspend operator fun invoke() {
        val activity = uiBinder.fragment.requireActivity()
        AppUtils.checkAuthAndRun(activity, 39) {
            val matchRecommendController =
                uiBinder.fragment.contentOf<MatchRecommendFragment>()
            matchRecommendController.openWithHandler(
                "user",
                AppUtils.singletonMapOf("userInfo" to userInfo),
            ) {
                // Any other result string leaves the like state unchanged.
                if (it == "action_sayhi") {
                    uiBinder.fragment.controllerOf<MatchRecommendFragment>()
                        .markUserLiked(userInfo.id, sayHi)
                }
            }
        }
    }
}

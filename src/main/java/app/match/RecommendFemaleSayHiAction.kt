/*
 * Opens the "user" route for sourceUserInfo, tagged with source "recommend", inside
 * AppUtils.checkAuthAndRun, and reacts to what that route reports back. A returned "action_sayhi"
 * makes the recommend controller update the state of userInfo.id, which is passed separately from
 * the shown sourceUserInfo.
 */
package app.match

import app.chat.session.openWithHandler
import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

class RecommendFemaleSayHiAction(
    private val uiBinder: RecommendFemaleItemController,
    private val userInfo: UserInfo,
    private val sourceUserInfo: UserInfo,
) {
    suspend operator fun invoke() {
        val activity = uiBinder.fragment.requireActivity()
        AppUtils.checkAuthAndRun(activity, 39) {
            val matchRecommendController =
                uiBinder.fragment.contentOf<MatchRecommendFragment>()
            matchRecommendController.openWithHandler(
                "user",
                AppUtils.mapOfPairs(
                    "userInfo" to sourceUserInfo,
                    "source" to "recommend",
                ),
            ) {
                // Other results leave the state as it is.
                if (it == "action_sayhi") {
                    uiBinder.fragment.controllerOf<MatchRecommendFragment>()
                        .updateUserState(userInfo.id)
                }
            }
        }
    }
}

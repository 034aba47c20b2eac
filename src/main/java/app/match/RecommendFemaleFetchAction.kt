/*
 * Opens a chat with the given user as a suspend call, handing the step to AppUtils.checkAuthAndRun
 * together with the fragment's activity and the code 33.
 */
package app.match

import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

class RecommendFemaleFetchAction(
    private val uiBinder: RecommendFemaleController,
    private val userInfo: UserInfo,
) {
    suspend operator fun invoke() {
        val activity = uiBinder.fragment.requireActivity()
        AppUtils.checkAuthAndRun(activity, 33) {
            // The chat goes through MatchRecommendFragment's content rather than through this
            // controller's fragment.
            val matchRecommendController =
                uiBinder.fragment.contentOf<MatchRecommendFragment>()
            // Opens the chat with userInfo.id through the recommend fragment's router.
            AppUtils.openChatWithUser(
                matchRecommendController,
                userInfo.id, true, app.chat.model.ChatSource.Unknown
            )
        }
    }
}

/*
 * Inside AppUtils.runGuarded, opens the "user" route for otherUserInfo with source "city". When
 * that route reports "action_sayhi", it calls sayHi with userInfo.userId.
 */
package app.match

import app.chat.session.openWithHandler
import app.util.AppUtils
import pub.fury.im.features.user.UserInfo

class MatchSameCitySayHiContinuation(
    private val controller: MatchSameCityController,
    private val userInfo: UserInfo,
    private val otherUserInfo: UserInfo
) {
    suspend fun invokeSuspend() {
        val activity = controller.page.getHostActivity()
        AppUtils.runGuarded(activity, 39) {
            openWithHandler(AppDatabase.router(controller.page), "user", mapOf("userInfo" to otherUserInfo, "source" to "city")) { result ->
                if (result == "action_sayhi") {
                    AppDatabase.sayHiHandler(controller.page).sayHi(userInfo.userId)
                }
            }
        }
    }
}

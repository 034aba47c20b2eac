/*
 * Captures the activity, minimizes the call and waits 150 ms. It then builds the remote user's
 * UserInfo and opens that profile only if checkAuthAndRunWithCommon, called with 39, runs the
 * block.
 */
package app.odin.call.gift

import app.chat.asUserInfo
import app.chat.call.CallManager
import app.util.checkAuthAndRunWithCommon
import app.util.remoteUser
import app.util.toUserProfile
import kotlinx.coroutines.delay

class RemoteAvatarClickCoroutine(
    private val callUi: CallUi
) {
    suspend fun run() {
        val activity = callUi.activity
        CallManager.minimize()
        delay(150)

        val userInfo = callUi.getCallMessage().remoteUser.toUserProfile().asUserInfo()

        checkAuthAndRunWithCommon(activity, 39) {
            OpenUserProfileCoroutine(userInfo, callUi).run()
        }
    }
}

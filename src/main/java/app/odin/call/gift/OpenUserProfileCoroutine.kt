/*
 * Navigates to the user route, passing the given UserInfo under key userInfo.
 */
package app.odin.call.gift

import pub.fury.im.features.user.UserInfo

class OpenUserProfileCoroutine(
    private val info: UserInfo,
    private val callUi: CallUi
) {
    suspend fun run() {
        callUi.navigator.navigate("user", mapOf("userInfo" to info))
    }
}

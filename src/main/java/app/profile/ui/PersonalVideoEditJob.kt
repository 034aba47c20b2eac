/*
 * After the auth check in AppUtils.checkAuthAndRunWithDefaults on the owner's activity, opens the
 * URL registered under the key "personalVideoEdit" with the owner page's base view model.
 */
package app.profile.ui

import app.chat.session.openUrlWithDefaults
import app.util.AppUtils

class PersonalVideoEditJob(val parentPage: MyUserVideoPage.EditVideoHandler) {
    suspend fun run() {
        val host = parentPage.owner.activity
        AppUtils.checkAuthAndRunWithDefaults(activity = host, type = 51) {
            val context = MyUserVideoPage.baseViewModelOf(parentPage.owner)
            openUrlWithDefaults(
                context = context,
                urlKey = "personalVideoEdit",
            )
        }
    }
}

/*
 * After the auth check, opens the VIP dialog for the given user's id through the page router.
 */
package app.minetia

import app.util.checkAuthAndRunWithDefaults
import app.util.openVipDialog
import pub.fury.im.features.user.UserInfo

suspend fun VipDialogController.showVipDialog(userInfo: UserInfo) {
    checkAuthAndRunWithDefaults(page.requireActivity(), 33){
      openVipDialog(page.router,userInfo.userId)
    }
}

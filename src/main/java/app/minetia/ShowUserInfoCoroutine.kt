/*
 * After the auth check, opens the "user" route through the page router and passes the UserInfo as
 * its argument.
 */
package app.minetia

import app.chat.session.openUrlWithDefaults
import app.util.checkAuthAndRunWithDefaults
import pub.fury.im.features.user.UserInfo

suspend fun MineTiaController.showUserInfo(userInfo:UserInfo){
  checkAuthAndRunWithDefaults(page.requireActivity(), 39){
      openUrlWithDefaults(page.router,"user",mapOf("userInfo" to userInfo))
  }
}

/*
 * After a two-second wait, asks apiHasWx about whoid(). It fades in the wxFab button only on a
 * success carrying true, in a non-debug build, when the chat profile's wxExchanged is false and
 * currentMode() is 2.
 */
package app.chat.ui

import android.widget.Button
import app.AppResourceIds
import app.api.ApiProvider
import app.login.SessionUtils
import app.chat.session.fadeInView
import app.config.DeviceUtils
import app.net.ApiResult
import app.util.AppUtils
import pub.fury.im.domain.entity.EChat

suspend fun Chat2SessionPage.refreshWxFabStatusCoroutine() {
    AppUtils.delay(2000)
    val hasWx = ApiProvider.apiHasWx.invoke(whoid())
    // Any non-success result leaves isSuccess false, and nothing is shown.
    val isSuccess = hasWx is ApiResult.ApiSuccess<*> && hasWx.data as Boolean
    if (isSuccess && !DeviceUtils.isDebug()) {
        if (!(currentChat() as EChat).profile.wxExchanged) {
            if (SessionUtils.currentMode() == 2) {
                // The safe cast gives null when the view is missing, and then nothing is faded in.
                val wxFab = findCachedViewById(AppResourceIds.wxFab) as Button?
                if (wxFab != null) {
                    fadeInView(wxFab, 300)
                }
            }
        }
    }
}

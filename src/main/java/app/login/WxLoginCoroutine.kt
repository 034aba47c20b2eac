/*
 * Completes a WeChat login from the SendAuth result: in debug builds the auth code is logged, then
 * the code is exchanged through wechatAuth with the page's authType. On success the page is told,
 * login and config fetch run, and the app routes to /home. On failure the WeChat button is
 * re-enabled and the error is shown.
 */
package app.login

import android.util.Log
import app.account.LoginChannel
import app.analytics.LayoutHelper
import app.chat.session.openRouteWithDefaults
import app.config.AppConfig2 as AppConfig
import app.net.ApiResult
import app.util.AppUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pub.fury.im.features.user.LoginResp
import pub.fury.platform.router.ui.RouterActivity
import pub.fury.wechat.wxapi.WXTransactionFailure

class WxLoginCoroutine(
    private val page: RegisterFragment,
    private val wxResult: ApiResult<SendAuth.Resp>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        if (wxResult is ApiResult.ApiSuccess) {
            val resp = wxResult.value as SendAuth.Resp
            if (AppConfig.isDebug) {
                "授权成功，code=${resp.code}".let {
                    Log.v("WECHAT", it)
                }
            }
        }

        // Exchanges the WeChat auth code for an app login
        val loginResult = wxResult.flatMap { resp ->
            LoginManager.SessionUtils.wechatAuth(resp.code, page.authType)
        }

        if (loginResult is ApiResult.ApiSuccess) {
            val loginResp = loginResult.value as LoginResp
            val activity = page.activity
            // Without an attached activity the success is dropped, with no navigation and no
            // change to the button.
            if (activity != null) {
                val parentv = activity as RouterActivity
                page.onWechatLoginSuccess()
                // The first lambda handles a config-fetch failure; the trailing block runs on
                // success, re-enabling the button, opening /home and notifying the login state and
                // analytics.
                AppUtils.loginAndFetchConfig(parentv, loginResp.isCreate, {
                    page.setWechatButtonEnabled(true)
                    AppUtils.showFailureDefault(it)
                }) {
                    delay(100L)
                    page.setWechatButtonEnabled(true)
                    page.getRouter().openRouteWithDefaults("/home")
                    LoginManager.SessionUtils.notifyLoginState(true)
                    LayoutHelper.onLoginSuccess(LoginChannel.WeChat)
                }
            }
        }

        if (loginResult is ApiResult.ApiError) {
            val failure = loginResult.failure
            page.setWechatButtonEnabled(true)
            // WeChat SDK transaction failures get a toast with their code and message; other
            // failures go to the shared auth error handler.
            if (failure is WXTransactionFailure) {
                AppUtils.showToastDefault("微信授权事务异常 ${failure.errorCode} : ${failure.errorMessage}")
            } else {
                LoginManager.SessionUtils.handleAuthError(failure)
            }
        }
    }
}

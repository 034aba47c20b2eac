/*
 * Finishes a WeChat login after the WeChat SDK authorization returns. The returned auth code is
 * exchanged for an app session through wechatAuth, along with the owner's lazily held sex value.
 * On success the app logs in and fetches config, then routes to /home, broadcasts the logged-in
 * state and records the login type. On failure the WeChat button is re-enabled and the error is
 * reported.
 */
package app.login

import android.util.Log
import app.chat.session.openRouteWithDefaults
import app.layout.LayoutTracker
import app.util.AppUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import lib.auth.LoginType
import app.config.AppConfig2
import app.net.ApiResult
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import pub.fury.im.features.user.LoginResp
import pub.fury.platform.router.ui.RouterActivity
import pub.fury.wechat.wxapi.WXTransactionFailure

class WxLoginContinuation(
    private val loginPage: LaunchLambda,
    private val wxResult: ApiResult<*>
) {
    suspend fun invoke() {
        if (wxResult is ApiSuccess) {
            val resp = wxResult.value as SendAuth.Resp
            // Only debug builds log the returned auth code.
            if (AppConfig2.isDebug) {
                Log.v("WECHAT", "\u6388\u6743\u6210\u529f\uff0ccode=" + resp.code)
            }
        }
        
        // Exchanges the WeChat auth code for a login response; the two branches below handle its
        // success and failure.
        val loginResult = wxResult.flatMap { 
            LoginManager.SessionUtils.wechatAuth((it as SendAuth.Resp).code, loginPage.owner.sexLazy.value) 
        }
        
        if (loginResult is ApiSuccess) {
            val data = loginResult.value as LoginResp
            loginPage.owner.activity?.let { activity ->
                val routerActivity = activity as RouterActivity
                MobileLoginPage.getRouter(loginPage.owner)
                // The response's isCreate flag is passed as authRequired, and both callbacks
                // re-enable the WeChat button so the user can try again.
                AppUtils.loginAndFetchConfig(
                    activity = routerActivity,
                    authRequired = data.isCreate,
                    onFailure = {
                        MobileLoginPage.setWeChatEnabled(loginPage.owner, true)
                        AppUtils.showFailureDefault(it)
                    },
                    onLoggedIn = {
                        MobileLoginPage.setWeChatEnabled(loginPage.owner, true)
                        AppUtils.delay(100)
                        openRouteWithDefaults(MobileLoginPage.getRouter(loginPage.owner), "/home")
                        LoginManager.SessionUtils.notifyLoginState(true)
                        LayoutTracker.track(LoginType.WeChat)
                    }
                )
            }
        }
        
        if (loginResult is ApiError) {
            val err = loginResult.failure
            MobileLoginPage.setWeChatEnabled(loginPage.owner, true)
            // WeChat transaction failures show their SDK error code and message in a toast; other
            // errors go to the shared auth-error handler.
            if (err is WXTransactionFailure) {
                AppUtils.showToastDefault("\u5fae\u4fe1\u6388\u6743\u4e8b\u52a1\u5f02\u5e38 " + err.errorCode + " : " + err.errorMessage)
            } else {
                LoginManager.SessionUtils.handleAuthError(err)
            }
        }
    }
}

package core.wechat

import android.content.Context
import app.config.AppConfigHolder
import app.login.LoginManager
import app.net.ApiResult
import app.wechat.WeChatSdk
import com.blankj.utilcode.util.Utils
import com.talnomex.android.layout.recordLogin
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pub.fury.analytics.event.LoginType
import pub.fury.wechat.wxapi.WXTransactionFailure

/**
 * WeChat login over the WeChat SDK: asks the WeChat app for an auth code (SendAuth), then signs in
 * with it (LoginManager.wechatAuth). WeChat hands its answer to the app's WXEntryActivity, which
 * passes it to [onResp].
 */
object WechatAuth {

    private const val SCOPE = "snsapi_userinfo"

    private var api: IWXAPI? = null

    private var pending: ((ApiResult<SendAuth.Resp>) -> Unit)? = null

    private var state: String? = null

    /** The SDK handle: the one registered at start (WeChatSdk), else one for the config's app id. */
    fun api(context: Context = Utils.getApp()): IWXAPI? {
        WeChatSdk.getInstance().api?.let { return it }
        val appId = AppConfigHolder.wechatLoginConfig()?.appId
        if (appId.isNullOrEmpty()) return null
        return api ?: WXAPIFactory.createWXAPI(context.applicationContext, appId, true).also {
            it.registerApp(appId)
            api = it
        }
    }

    /** Whether WeChat login can run here: an app id in the config and the WeChat app installed. */
    fun isAvailable(): Boolean = api()?.isWXAppInstalled == true

    /**
     * Asks WeChat for an auth code; [onResult] gets it, or a [WXTransactionFailure] when WeChat is
     * missing, refuses or the user declines.
     */
    fun requestCode(onResult: (ApiResult<SendAuth.Resp>) -> Unit) {
        val wx = api()
        if (wx == null || !wx.isWXAppInstalled) {
            onResult(ApiResult.ApiError(WXTransactionFailure(BaseResp.ErrCode.ERR_UNSUPPORT, "WeChat is not installed")))
            return
        }
        val req = SendAuth.Req()
        req.scope = SCOPE
        req.state = System.nanoTime().toString()
        state = req.state
        pending = onResult
        if (!wx.sendReq(req)) {
            pending = null
            onResult(ApiResult.ApiError(WXTransactionFailure(BaseResp.ErrCode.ERR_SENT_FAILED, "sendReq failed")))
        }
    }

    /** WeChat's answer (from WXEntryActivity.onResp): a code on success, else the error. */
    fun onResp(resp: BaseResp) {
        val callback = pending ?: return
        if (resp !is SendAuth.Resp) return
        if (state != null && resp.state != null && resp.state != state) return
        pending = null
        state = null
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            callback(ApiResult.ApiSuccess(resp))
        } else {
            callback(ApiResult.ApiError(WXTransactionFailure(resp.errCode, resp.errStr)))
        }
    }

    /**
     * The whole WeChat login as [sex]: code, then user/titan/auth_wechat (which stores the
     * session). [onLoggedIn] gets whether the account was just created; a failure is shown.
     */
    fun login(sex: Int = LoginManager.getGender(), onLoggedIn: (Boolean) -> Unit) {
        requestCode { result ->
            MainScope().launch(Dispatchers.Main) {
                val login = when (result) {
                    is ApiResult.Success -> LoginManager.wechatAuth(result.value.code, sex)
                    is ApiResult.Failure -> result
                }
                when (login) {
                    is ApiResult.Success -> {
                        recordLogin(LoginType.WeChat)
                        onLoggedIn(login.value.isCreate)
                    }
                    is ApiResult.Failure -> with(LoginManager) { login.failure.onAuthError() }
                }
            }
        }
    }
}

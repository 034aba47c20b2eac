package app.auth.mobile

import android.content.Context
import app.net.ApiResult
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.fury.login.mobauth.MobAuthCancel
import pub.fury.login.mobauth.MobAuthSdkError
import pub.fury.login.mobauth.MobAuthSdkFailure
import pub.fury.login.mobauth.MobAuthTokenEmptyFailure
import kotlin.coroutines.resume

/** What the carrier check is for: the SDK's service types. */
enum class AuthType(val serviceType: Int) {
    Auth(PhoneNumberAuthHelper.SERVICE_TYPE_AUTH),
    Login(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
}

/** One-click login with the carrier SIM's number, over the carrier number-auth SDK. */
object PhoneAuthManager {

    /** The SDK's helper; [init] sets it up. */
    lateinit var authHelper: PhoneNumberAuthHelper

    /** Sets up the SDK with the app's key (from the server config) and the look of its sign-in page. */
    fun init(context: Context, secret: String, uiConfig: AuthUIConfig) {
        authHelper = PhoneNumberAuthHelper.getInstance(context, null)
        authHelper.setAuthSDKInfo(secret)
        authHelper.setAuthUIConfig(uiConfig)
    }

    /** Whether this device can sign in with its carrier number; a failure when not (or never set up). */
    suspend fun checkAuthAvailable(type: AuthType): ApiResult<String> {
        if (!::authHelper.isInitialized) return ApiResult.ApiError(MobAuthSdkFailure(null, "auth sdk not initialised"))
        return suspendCancellableCoroutine { cont ->
            authHelper.setAuthListener(AuthListenerAdapter(LoginTokenCallback(cont, needToken = false)))
            authHelper.checkEnvAvailable(type.serviceType)
        }
    }
}

/**
 * Resumes [cont] once with the SDK's answer: the token on success (or the code, when
 * [needToken] is false), else the failure.
 */
class LoginTokenCallback(
    private val cont: CancellableContinuation<ApiResult<String>>,
    private val needToken: Boolean = true
) {
    fun onResult(success: Boolean, ret: TokenRet?) {
        if (!cont.isActive) return
        val result: ApiResult<String> = when {
            ret == null -> ApiResult.ApiError(MobAuthSdkError(IllegalStateException("unreadable answer")))
            ret.code == CODE_USER_CANCEL -> ApiResult.ApiError(MobAuthCancel())
            !success -> ApiResult.ApiError(MobAuthSdkFailure(ret.code, ret.msg))
            !needToken -> ApiResult.ApiSuccess(ret.code ?: "")
            ret.token.isNullOrEmpty() -> ApiResult.ApiError(MobAuthTokenEmptyFailure())
            else -> ApiResult.ApiSuccess(ret.token)
        }
        cont.resume(result)
    }
}

/** The SDK's listener: reads each JSON answer and hands it to [callback]. */
class AuthListenerAdapter(private val callback: LoginTokenCallback) : TokenResultListener {
    override fun onTokenSuccess(ret: String) = callback.onResult(true, TokenRet.fromJson(ret))

    override fun onTokenFailed(ret: String) = callback.onResult(false, TokenRet.fromJson(ret))
}

/** The SDK's code for a sign-in page the user closed. */
private const val CODE_USER_CANCEL = "700000"

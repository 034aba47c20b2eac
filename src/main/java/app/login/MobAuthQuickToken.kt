/*
 * Turns the phone-auth SDK's callback into a suspending call that returns the login token as an
 * ApiResult, resumed by a LoginTokenCallback wrapping the continuation.
 */
package app.login

import android.content.Context
import app.auth.mobile.AuthListenerAdapter
import app.auth.mobile.LoginTokenCallback
import app.auth.mobile.PhoneAuthManager
import app.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class MobAuthQuickToken(
    private val context: Context) : suspend (CoroutineScope) -> ApiResult<String> {

    override suspend fun invoke(p1: CoroutineScope): ApiResult<String> {
        // Suspends until the auth SDK reports the login token through the listener
        return suspendCancellableCoroutine { cont ->
            val callback = LoginTokenCallback(cont)
            // The listener is registered before the token is requested, so it is already in place
            // when the SDK answers.
            PhoneAuthManager.authHelper.setAuthListener(AuthListenerAdapter(callback))
            PhoneAuthManager.authHelper.getLoginToken(context, 30000)
        }
    }
}

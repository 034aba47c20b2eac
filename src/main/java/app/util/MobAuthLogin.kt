package app.util

import android.app.Activity
import app.login.MobAuthQuickLogin
import app.login.MobAuthQuickToken
import app.net.ApiResult
import kotlinx.coroutines.coroutineScope
import pub.fury.im.features.user.AuthResp

/**
 * One-click login: asks the carrier SDK for the SIM number's token (30 s), then signs in with it
 * (user/titan/auth_phone_quick) as [sex]. The session is not stored here; the caller does that.
 */
suspend fun Activity.login(sex: Int): ApiResult<AuthResp> = coroutineScope {
    when (val token = MobAuthQuickToken(this@login).invoke(this)) {
        is ApiResult.Success -> {
            @Suppress("UNCHECKED_CAST")
            MobAuthQuickLogin(sex).invoke(token.value) as ApiResult<AuthResp>
        }
        is ApiResult.Failure -> token
    }
}

package app.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.login.LoginManager
import app.net.ApiResult
import app.platform.AclConfig
import app.router.Router2

/**
 * Runs [block] (function [funcId]) only for an account that may use it: the basic profile filled
 * in ("setBasicProfile" otherwise), the real-person check passed when the server asks for it
 * ("realPersonAuth"), and the user level the function needs ("levelNotEnough" otherwise).
 */
suspend fun checkAuthStatus(activity: Activity?, funcId: Int, block: suspend () -> Unit) =
    checkAuthStatus(activity, funcId, null, block)

/** As above, on [router] when given (else the activity's). */
suspend fun checkAuthStatus(activity: Activity?, funcId: Int, router: Router2?, block: suspend () -> Unit) {
    val router = router ?: (activity as? FragmentActivity)?.let { ViewModelProvider(it)[Router2::class.java] } ?: return
    val profile = when (val r = LoginManager.getLoginInfo()) {
        is ApiResult.Success -> r.value
        is ApiResult.Failure -> {
            with(LoginManager) { r.failure.onAuthError() }
            return
        }
    }
    if (profile.basicProfileStatus == 2) {
        router.openRoute("setBasicProfile")
        return
    }
    if (profile.realPersonAuthStatus == 2) {
        router.openRoute("realPersonAuth")
        return
    }
    if (LoginManager.userLevel < AclConfig.levelFor(funcId)) {
        AppUtils.showLevelNotEnough(router, funcId)
        return
    }
    block()
}



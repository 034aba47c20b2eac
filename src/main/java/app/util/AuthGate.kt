package app.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.login.LoginManager
import app.net.ApiResult
import app.platform.AclConfig
import app.router.Router2
import com.talnomex.android.features.home.MainActivity

/**
 * Runs [block] (function [funcId]) only for an account that may use it: the basic profile filled
 * in ("setBasicProfile" otherwise), the real-person check passed when the server asks for it
 * ("realPersonAuth"; while either is under review its dialog instead), and the user level the function needs ("levelNotEnough" otherwise).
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
    // a step still due whose check is under review (the auth state's is_pending) shows its dialog
    // (showBasicNotAvailableDialog / showAuthingDialog) instead of the step's page
    if (profile.basicProfileStatus == 2) {
        if (profile.authStatus?.userInfo?.isPending() == true) (activity as? MainActivity)?.confirmAndRunUpgrade(router)
        else router.openRoute("setBasicProfile")
        return
    }
    if (profile.realPersonAuthStatus == 2) {
        if (profile.authStatus?.realPerson?.isPending() == true) (activity as? MainActivity)?.promptAndRunUpgrade(router)
        else router.openRoute("realPersonAuth")
        return
    }
    if (LoginManager.userLevel < AclConfig.levelFor(funcId)) {
        AppUtils.showLevelNotEnough(router, funcId)
        return
    }
    block()
}



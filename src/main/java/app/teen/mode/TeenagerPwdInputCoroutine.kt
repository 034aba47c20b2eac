package app.teen.mode

import app.base.track.EventTracker
import app.chat.session.openRouteWithDefaults
import app.layout.LoginAnalyticsParam
import app.layout.LoginEventAction
import app.layout.PreferenceStore
import app.login.SessionUtils
import app.util.createScope
import app.util.delay
import app.util.loginAndFetchConfig
import app.util.showFailureDefault
import app.util.startAsync
import kotlinx.coroutines.Dispatchers
import pub.fury.lib.meta.Failure
import pub.fury.platform.router.ui.RouterActivity

/**
 * Turns teenager mode off and clears its password, then calls
 * [loginAndFetchConfig] with a failure handler and a block that, after 100 ms,
 * opens /home, updates the login state and reports the "af_login" event.
 */
suspend fun onTeenagerPwdInput(page: TeenagerModeRelievePage) {
    // Without an activity nothing is changed and teenager mode stays on.
    if (page.activity == null) return

    // Cleared before login starts, so mode and password stay cleared even if login fails.
    PreferenceStore.editor().putBoolean("teenager_mode", false)
    PreferenceStore.editor().putString("teenager_mode_pwd", "")

    val activity = page.activity as RouterActivity
    page.routeHost()

    loginAndFetchConfig(
        activity,
        false,
        { result: Failure -> showFailureDefault(result) },
        {
            delay(100)
            openRouteWithDefaults(page.routeHost(), "/home")
            SessionUtils.notifyLoginState(true)
            EventTracker.logEvent("af_login", LoginAnalyticsParam("teenager_mode"))
            // Uses the same "teenager_mode" source as the af_login event.
            startAsync(createScope(Dispatchers.Main), block = LoginEventAction("teenager_mode", null))
        }
    )
}

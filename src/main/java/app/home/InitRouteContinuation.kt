/*
 * Chooses what a router activity shows first when it starts. With saved state it opens the
 * "splash" route at once through openRouteWithDefaults. Otherwise it looks at the fragment
 * navigator: if no fragment is current or a "splash" entry already exists, it waits 100 ms and
 * opens "splash" through openUrlWithDefaults. If a fragment is shown and a session exists, it only
 * calls initImSdk. Numbered logRouterInit markers record which branch ran.
 */
package app.home

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import app.chat.session.openRouteWithDefaults
import app.chat.session.openUrlWithDefaults
import app.util.AppUtils
import com.talnomex.android.R
import com.talnomex.android.features.home.MainActivity
import app.config.AppConfig2
import app.router.Router2
import app.base.ui.navigation.TransitionType
import app.login.Session
import kotlinx.coroutines.delay
import pub.fury.platform.router.ui.RouterActivity

suspend fun (RouterActivity).initRoute(savedInstanceState: Bundle?, navigator: Router2) {
    AppUtils.logRouterInit("1")
    supportFragmentManager
    if (savedInstanceState != null) {
        android.util.Log.e("INIT/ROUTER", "HomePage: ${navigator.findRoute("home")}")
        AppUtils.logRouterInit("2")
        openRouteWithDefaults(
            navigator,
            "splash",
            null,
            null,
            TransitionType(Pair(R.anim.page_enter, R.anim.page_exit), Pair(R.anim.page_pop_enter, R.anim.page_exit))
        )
    } else {
        AppUtils.logRouterInit("3")
        val rootFragment = fragmentNavigator.getCurrent<Fragment>()
        if (AppConfig2.infoEnabled) android.util.Log.i("INIT/ROUTER", "current is ${rootFragment?.javaClass?.simpleName}")
        // The null check comes first, so "splash" is also opened for an empty navigator that holds
        // no splash entry.
        if (rootFragment == null || fragmentNavigator.contains("splash")) {
            delay(100L)
            AppUtils.logRouterInit("5")
            openUrlWithDefaults(
                navigator,
                "splash",
                null,
                null,
                TransitionType(Pair(R.anim.page_enter, R.anim.page_exit), Pair(R.anim.page_pop_enter, R.anim.page_exit))
            )
        } else if (Session.current != null) {
            // Reached only when a page is already shown with no splash entry; the safe cast means
            // any activity other than MainActivity does nothing here.
            AppUtils.logRouterInit("4")
            (this as? MainActivity)?.initImSdk()
        }
    }
}

package com.talnomex.android.features.home

import android.os.Bundle
import app.home.initRoute
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import pub.fury.platform.router.ui.RouterActivity

/** Opens the activity's first page (see initRoute) once the route table is registered. */
class HomeRouteTask(
    private val activity: RouterActivity,
    private val savedInstanceState: Bundle?,
    private val router: Router2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.initRoute(savedInstanceState, router)
    }
}

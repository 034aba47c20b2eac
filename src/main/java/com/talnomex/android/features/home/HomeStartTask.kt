package com.talnomex.android.features.home

import app.home.NoticePushCoroutine
import app.login.SessionUtils
import kotlinx.coroutines.CoroutineScope

/** Start work of the host that needs no page: with a session, the profile-update notice. */
class HomeStartTask(private val activity: MainActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (SessionUtils.isLogin()) NoticePushCoroutine(activity)()
    }
}

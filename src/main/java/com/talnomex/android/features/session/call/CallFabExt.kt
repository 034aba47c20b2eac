package com.talnomex.android.features.session.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.fury.platform.router.ui.RouterActivity
import kotlin.coroutines.CoroutineContext

/** The scope a delayed task runs in, with the activity it was started for. */
class OwnerScope(val owner: RouterActivity, scope: CoroutineScope) : CoroutineScope by scope

/** Runs [block] for [owner] after [delayMillis] in [context] under [job]. */
fun CoroutineScope.launchDelayed(
    owner: RouterActivity, context: CoroutineContext, job: Job, delayMillis: Long,
    block: suspend OwnerScope.() -> Unit
): Job = launch(context + job) {
    delay(delayMillis)
    OwnerScope(owner, this).block()
}

/** Starts [block] in this scope and returns its job. */
fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)


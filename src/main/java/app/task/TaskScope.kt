package app.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

/** A running task: its [job], which [cancel] stops. */
class TaskHandle(val job: Job) {
    val isActive: Boolean get() = job.isActive

    fun cancel() = job.cancel()
}

/** A scope that starts tasks: each runs under its own [Job], within [timeout] ms when above 0. */
interface TaskScope : CoroutineScope {
    fun launchTask(context: CoroutineContext, job: Job, timeout: Long, block: suspend CoroutineScope.() -> Unit): TaskHandle =
        TaskHandle(launch(context + job) {
            if (timeout > 0L) withTimeoutOrNull(timeout) { block() } else block()
        })
}

package app.location.permission

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The threads location work runs on. */
object LocationExecutor {
    val IO: Executor = Executors.newCachedThreadPool()
}

typealias LocationExecutors = LocationExecutor

typealias PermissionExecutors = LocationExecutor

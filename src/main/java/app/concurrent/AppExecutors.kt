package app.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Shared executors; [IO] runs blocking network and disk work off the main thread. */
object AppExecutors {
    @JvmField
    val IO: ExecutorService = Executors.newCachedThreadPool()
}

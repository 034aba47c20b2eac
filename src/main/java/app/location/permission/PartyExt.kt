package app.location.permission

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The threads location work runs on. */
object LocationExecutors {
    @JvmField
    val IO: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "location-io").apply { isDaemon = true } }
}

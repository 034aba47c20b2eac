package app.splash

import java.util.concurrent.atomic.AtomicBoolean
import pub.fury.platform.router.ui.RouterActivity

/** Whether the splash was prepared in this process (it is prepared once). */
class SplashGate private constructor() {
    val started = AtomicBoolean(false)

    companion object {
        private val instance = SplashGate()

        @JvmStatic
        fun getInstance(): SplashGate = instance
    }
}

/** Prepares the splash once: the window drops the launch theme's background under the pages. */
fun RouterActivity.prepareSplash() {
    if (!SplashGate.getInstance().started.compareAndSet(false, true)) return
    window.setBackgroundDrawable(null)
}

package pub.fury.im.imsdk.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

/** Follows the app process to the foreground and back and tells the registered callbacks. */
object IMLifecycleObserver : DefaultLifecycleObserver {

    interface Callback {
        fun onForeground()

        fun onBackground()
    }

    /** The callbacks, as keys (the value is unused). */
    val callbacks: MutableMap<Callback, Unit> = ConcurrentHashMap()

    @Volatile
    var foreground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        foreground = true
        callbacks.keys.forEach { it.onForeground() }
    }

    override fun onStop(owner: LifecycleOwner) {
        foreground = false
        callbacks.keys.forEach { it.onBackground() }
    }
}

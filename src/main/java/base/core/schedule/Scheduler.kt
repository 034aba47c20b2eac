package base.core.schedule

import android.os.Handler
import android.os.Looper

/** Runs actions on a thread's looper (the main one unless given), after a delay in ms. */
class Scheduler(looper: Looper = Looper.getMainLooper()) {
    private val handler = Handler(looper)

    fun schedule(delay: Long = 0L, action: () -> Unit): Runnable =
        Runnable(action).also { handler.postDelayed(it, delay.coerceAtLeast(0L)) }

    fun <T> scheduleFor(target: T, delay: Long = 0L, action: (T) -> Unit): Runnable = schedule(delay) { action(target) }

    fun cancel(task: Runnable) = handler.removeCallbacks(task)
}

/*
 * Launches a looping coroutine stored in view.timerJob that plays a fresh copy of the view's
 * animator, then waits before the next scroll. It stops when the adapter reports no items or the
 * job is cancelled.
 */
package app.widget.loop

import com.talnomex.android.widget.loop.LoopScrollView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class LoopScrollTimerJob(private val view: LoopScrollView) {
    operator fun invoke(scope: CoroutineScope) {
        view.timerJob = scope.launch {
            // Without an adapter the loop never starts.
            val adapter = view.adapter ?: return@launch
            while (true) {
                if (adapter.count <= 0) {
                    view.log("adapter get count <= 0 stop")
                    view.stop()
                    break
                }
                view.animator?.clone()?.run {
                    start()
                }
                delay(view.scrollSpeed + 20)
                ensureActive()
                // intervalSeconds is in seconds; for example, 3 pauses for 3000 ms before the next
                // scroll.
                delay(adapter.intervalSeconds * 1000L)
                ensureActive()
            }
        }
    }
}

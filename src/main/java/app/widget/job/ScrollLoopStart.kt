/*
 * Drives an endless auto-scroll on a ScrollLoopView in a coroutine stored on the view as its job,
 * so a later run() can cancel it first. Each pass plays a clone of translateXAnim with linear
 * timing, waits that same duration, then advances currentIndex.
 */
package app.widget.job

import android.view.animation.LinearInterpolator
import com.talnomex.android.widget.ScrollLoopView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ScrollLoopStart(
    private val scope: CoroutineScope,
    private val self: ScrollLoopView,
) {
    fun run() {
        self.job?.let { cancelAnyway ->
            if (cancelAnyway.isActive) {
                cancelAnyway.cancel()
                self.job = null
            }
        }

        self.job = scope.launch {
            while (isActive) {
                // A missing animation ends the loop for good.
                val anim = self.translateXAnim?.clone() ?: return@launch
                anim.duration = self.scrollOneItemDuration
                anim.interpolator = LinearInterpolator()
                anim.start()
                delay(self.scrollOneItemDuration)
                ensureActive()
                self.currentIndex += 1
                // With childCount 4 the index goes 1, 2, then reaching 3 resets it to 0 and
                // scrolls back to the origin.
                if (self.currentIndex >= self.childCount - 1) {
                    self.currentIndex = 0
                    self.scrollTo(0, 0)
                }
            }
        }
    }
}

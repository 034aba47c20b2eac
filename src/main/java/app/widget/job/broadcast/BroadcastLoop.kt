/*
 * Cycles a BroadcastListView through its adapter's items in a coroutine saved as loopJob. Each
 * round plays the switch animation, takes the next item and passes it to noticeBlock repeatedly;
 * an empty list or a null next item calls onNoDataBlock and ends the loop.
 */
package app.widget.job.broadcast

import com.talnomex.android.widget.broadcast.BroadcastListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class BroadcastLoop(
    private val scope: CoroutineScope,
    private val self: BroadcastListView
) {
    fun run() {
        self.loopJob = scope.launch {
            val adapter = self.adapter ?: return@launch

            while (true) {
                if ((adapter.currentItemDataProvider?.invoke()?.size ?: 0) > 0) {
                    self.switchAnim?.clone()?.start()
                    delay(self.switchAnimDuration + 20)//add a little delay to make the anim complete
                } else {
                    self.onNoDataBlock?.invoke()//データがありません！
                    return@launch
                }
                val item = adapter.nextItem()
                if (item == null) {
                    self.logMessage("after a few seconds delay chcked current data is null show a empty view")
                    // Binds position 0 into the current child before reporting no data.
                    adapter.bindView(0, self.getChildAt(self.childIndex))
                    self.onNoDataBlock?.invoke()//データがありません！
                    return@launch
                }
                // Runs remaining + 1 times: an item with remaining 2 is announced three times,
                // each after loopInterval.
                while (item.remaining >= 0) {
                    ensureActive()
                    delay(self.loopInterval)
                    self.noticeBlock?.invoke(item)
                    item.remaining -= 1
                }
            }
        }
    }
}

/*
 * Keeps a hang-off countdown visible once per second until the gift-covered time runs out, the
 * call is cancelled or the scope ends.
 */
package app.odin.call.gift

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.util.delay
import app.util.ensureScopeActive
import com.talnomex.android.R
import kotlinx.coroutines.CoroutineScope

class HangOffCountdownJob(
    private val ui: CallUi,
    private val callStartTime: Long,
    private val hangOffView: View?,
    private val countdownTextView: TextView?
) {
    /**
     * The loop runs while the seconds elapsed since callStartTime stay below cachedGiftCount.
     */
    suspend fun CoroutineScope.invokeSuspend() {
        // the room id is read again on every tick
        while (CallDurationTracker.elapsedSeconds(ui.message.content.getCall().roomId, callStartTime) - ui.cachedGiftCount < 0) {
            ensureScopeActive(this)
            if (ui.isCancelled) {
                hangOffView?.let { it.isVisible = false }
                return
            }
            // The remaining count is measured from the message's startOffset. For example, 30
            // cached gifts and 12 elapsed seconds show 18.
            val countdown = ui.cachedGiftCount - CallDurationTracker.elapsedSeconds(ui.message.content.getCall().roomId, ui.message.startOffset)
            if (countdown <= 0) {
                hangOffView?.let { it.isVisible = false }
                return
            }
            hangOffView?.let { it.isVisible = true }
            countdownTextView?.text = ui.getString(R.string.pickup_hang_off_countdown, countdown)
            delay(1000)
        }
        hangOffView?.let { it.isVisible = false }
    }
}

/*
 * Counts recording time on a VoiceRecorderView, each second adding one to elapsedSeconds and
 * showing it formatted in timeView while isRecording stays true.
 */
package app.widget.job

import android.view.View
import app.layout.VoiceRecorderFormat
import com.talnomex.android.widget.VoiceRecorderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class VoiceRecorderTimer(
    private val scope: CoroutineScope,
    private val self: VoiceRecorderView
) {
    fun run() {
        scope.launch {
            while (true) {
                if (!self.isRecording) {
                    return@launch
                }
                self.timeView.visibility = View.VISIBLE
                delay(1000)
                ensureActive()
                // Checked again after the wait so a recording stopped mid-second gets no extra
                // second counted.
                if (!self.isRecording) return@launch
                self.elapsedSeconds += 1
                self.timeView.text = VoiceRecorderFormat.format(self.elapsedSeconds)
            }
        }
    }
}

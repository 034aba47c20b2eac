/*
 * Counts down the call screen once a second and writes the seconds left into its duration text. If
 * the call is still active after maxSeconds, it shows a toast and hangs up.
 */
package app.match

import android.widget.TextView
import app.R
import app.util.AppUtils

class FakeCallTimerContinuation(
    private val callUi: FakeCallUI,
    private val maxSeconds: Int
) {
    suspend fun invokeSuspend() {
        // The range is inclusive, so a maxSeconds of 3 shows 3, 2, 1 and 0, about four seconds in
        // all.
        for (step in 0..maxSeconds) {
            if (!callUi.isCallActive() || !AppUtils.isAlive(callUi)) {
                // Answered or gone: no more countdown and no hang-up.
                return
            }

            callUi.findViewById<TextView?>(R.id.duration)?.text = "${maxSeconds - step}秒后未接听，将自动挂断"

            AppUtils.delay(1000)
        }

        // 超时挂断
        app.util.showToast("超时退出，下次记得快点哦。", true)

        AppUtils.delay(100)
        callUi.hangUp()
    }
}

package app.odin.call.gift

import pub.fury.im.domain.entity.EMessage

/**
 * How long the running call has lasted: the call ([currentCall], also [callMessage]), when the
 * engine connected it ([connectedAt]) and when this device started counting ([startTime]). Ending
 * the call ([stop] / [finish]) keeps its length in [durationMillis] for the feedback pop-up, which
 * clears it.
 */
object CallDurationTracker {
    var currentCall: EMessage? = null
    var callMessage: EMessage?
        get() = currentCall
        set(value) {
            currentCall = value
        }

    /** The engine's connect time (ms), when known. */
    var connectedAt: Long? = null

    /** Local wall-clock start (ms); 0 = not counting. Setting it while not counting marks the start on the elapsed-time clock, by which [stop] measures. */
    var startTime: Long = 0L
        set(value) {
            if (field == 0L) startClock = android.os.SystemClock.elapsedRealtime()
            field = value
        }
    private var startClock = 0L

    var durationMillis: Long = 0L

    /** Seconds from [since] (ms) to now, by the wall clock, for the call in room [roomId]; 0 before it started. */
    fun elapsedSeconds(roomId: Any?, since: Long): Long =
        if (since <= 0L) 0L else (System.currentTimeMillis() - since) / 1000L

    /** The call ended: its length is kept, counting stops. */
    fun stop() {
        if (startTime > 0L) durationMillis = android.os.SystemClock.elapsedRealtime() - startClock
        startTime = 0L
        connectedAt = null
    }

    fun finish() = stop()
}

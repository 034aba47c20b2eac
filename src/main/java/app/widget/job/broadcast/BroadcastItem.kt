package app.widget.job.broadcast

import com.talnomex.android.widget.broadcast.BroadcastKeyword

/**
 * One LED broadcast in the queue: header image and its route, text with keywords, and the
 * seconds it stays locked on screen; [countdown] is what is left of them.
 */
class BroadcastItem(
    val headImgUrl: String,
    val headImgRouter: String,
    val content: String,
    val keyWordList: List<BroadcastKeyword>,
    val lockTime: Int
) {
    /** Seconds left, as the countdown views read them. */
    @JvmField
    var seconds = 0

    @JvmField
    var lockSeconds = 0

    var countdown: Int
        get() = seconds
        set(value) {
            seconds = value
            lockSeconds = value
        }

    /** Countdown ticks left, as the broadcast loop reads them. */
    var remaining: Int
        get() = countdown
        set(value) {
            countdown = value
        }
}

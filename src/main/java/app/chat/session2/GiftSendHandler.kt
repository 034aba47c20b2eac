package app.chat.session2

import android.os.Handler
import android.os.Looper
import pub.fury.platform.conf.GiftSpec

/**
 * Gathers the hits of a double-hit gift: each [send] is one hit ([shake]); hits of the same gift
 * within [comboWindowMs] of each other go out as one batch ([sendSuccess] with the hit count, the
 * gift and whether it was a combo), after which [finish] runs. A hit of another gift, [pause] and
 * [stop] send what is pending first.
 */
class GiftSendHandler(private val comboWindowMs: Long = 1000L) {
    var sendSuccess: ((count: Int, spec: GiftSpec, combo: Boolean) -> Unit)? = null
    var shake: (() -> Unit)? = null
    var finish: (() -> Unit)? = null

    /** [sendSuccess] under the name the IM chat page sets. */
    var onSend: ((count: Int, spec: GiftSpec, combo: Boolean) -> Unit)?
        get() = sendSuccess
        set(value) {
            sendSuccess = value
        }

    /** [finish] under the name the IM chat page sets. */
    var onSent: (() -> Unit)?
        get() = finish
        set(value) {
            finish = value
        }

    /** [sendSuccess], [shake] and [finish] under the names the user page sets. */
    var clickView: ((count: Int, spec: GiftSpec, combo: Boolean) -> Unit)?
        get() = sendSuccess
        set(value) {
            sendSuccess = value
        }
    var button: (() -> Unit)?
        get() = shake
        set(value) {
            shake = value
        }
    var userPage: (() -> Unit)?
        get() = finish
        set(value) {
            finish = value
        }

    /** Told when sending a batch fails; the batch is dropped. */
    var onError: ((Throwable) -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    private var pendingSpec: GiftSpec? = null
    private var pendingCount = 0
    private var pendingCombo = false
    private val flushTask = Runnable { flush() }

    /** One hit of [count] of [spec]; [combo] = more hits may follow, so wait for them. */
    fun send(spec: GiftSpec, count: Int, combo: Boolean) {
        if (pendingSpec != null && pendingSpec?.id != spec.id) flush()
        pendingSpec = spec
        pendingCount += count
        pendingCombo = pendingCombo || combo
        shake?.invoke()
        handler.removeCallbacks(flushTask)
        if (combo) handler.postDelayed(flushTask, comboWindowMs) else flush()
    }

    /** Hits still waiting for their batch. */
    val pending: Int get() = pendingCount

    /** The page goes to the background: send what is pending now. */
    fun pause() = flush()

    /** The page goes away: send what is pending; nothing is waited for after this. */
    fun stop() = flush()

    private fun flush() {
        handler.removeCallbacks(flushTask)
        val spec = pendingSpec ?: return
        val count = pendingCount
        val combo = pendingCombo
        pendingSpec = null
        pendingCount = 0
        pendingCombo = false
        try {
            sendSuccess?.invoke(count, spec, combo)
        } catch (e: Exception) {
            onError?.invoke(e) ?: throw e
            return
        }
        finish?.invoke()
    }
}

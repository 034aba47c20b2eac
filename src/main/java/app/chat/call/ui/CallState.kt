package app.chat.call.ui

/** Where a call stands: set up, ringing on the other side, talking, over. */
enum class CallStatus { INIT, RINGING, CONNECTED, DISCONNECT }

/** What the call engine reports with a state: the status and, once talking, when the talk began. */
class CallData(val status: CallStatus, val connectedAt: Long = 0L)

/** One state of a call as the call screen receives it. */
class CallState(val data: CallData) {
    constructor(status: CallStatus, connectedAt: Long = 0L) : this(CallData(status, connectedAt))
}

/** The running call's session: the paid duration, set once the engine knows it. */
class CallSessionInfo {
    lateinit var durationSeconds: Number

    /** Throws UninitializedPropertyAccessException until the duration is set, as callers expect. */
    fun isDurationSet(): Boolean = durationSeconds.toLong() > 0L
}

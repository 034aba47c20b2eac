package app.chat.session.call.ui

import android.view.ViewGroup
import app.chat.session.call.CallPhase
import app.chat.session.call.engine.CallEngine
import pub.fury.im.features.conversation.session.call.service.RtcFGService

/** What the call service reports with a state: the phase and, once answered, when the talk began (ms). */
class CallInfo(val phase: CallPhase, val connectedAt: Long = 0L)

/** One state of a call as the call service tells its views. */
class CallState(val info: CallInfo) {
    constructor(phase: CallPhase, connectedAt: Long = 0L) : this(CallInfo(phase, connectedAt))
}

/** A view that shows the running call (the call screen, the bubble); the call service drives it. */
interface CallUiListener {
    /** The view was added to [service]. */
    fun initUi(service: RtcFGService)

    /** The view was removed from the call, or the call ended. */
    fun detach()

    fun onEngineAttached(engine: CallEngine) {}

    /** Where the remote video goes; null when the view shows none. */
    fun videoContainer(): ViewGroup? = null

    /** Where the local preview goes; null when the view shows none. */
    fun previewContainer(): ViewGroup? = null

    fun onCallState(state: CallState)

    /** The balance runs low: [finalSeconds] of talk are left at [currentBalance]. */
    fun chargeNotify(currentBalance: Int, finalSeconds: Int) {}

    fun onStateUpdate(state: CallState) = onCallState(state)
}

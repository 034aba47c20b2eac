package app.chat.session.call

import imkit.call.manager.CallManager
import pub.fury.im.domain.entity.EMessage

/** The steps of a call as the call service reports them to its views. */
enum class CallPhase {
    /** Set up and ringing, nobody has answered yet. */
    InitializeCall,

    /** Answered: the talk runs. */
    BeginCall,

    /** The call itself ended. */
    DisconnectWithCall,

    /** The call's group (the IM session it runs in) went away. */
    DisconnectWithGroup,
}

/** The running call, as the views that show it read it. */
object CallSession {
    /** The message of the running call, null without one. */
    val currentCall: EMessage? get() = CallManager.currentMessage
}

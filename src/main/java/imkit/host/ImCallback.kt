package imkit.host

import com.google.protobuf.MessageLite
import imkit.IMSdk
import imkit.host.state.ImState
import imkit.message.ImMessage
import pb.Default
import pub.fury.lib.meta.Failure

/** What the IM client tells its listeners; each member does nothing unless overridden. */
interface ImCallback {
    fun onImMessage(message: ImMessage<MessageLite>) {}

    fun onImAuthorized(userId: Long) {}

    fun onAuthInvalidated() {}

    fun onImStateChanged(state: ImState) {}

    fun onHeartBeat(response: Default.HeartBeatResponse) {}

    fun onFailure(failure: Failure) {}

    companion object {
        /** Adds [callback] to the client's listeners. */
        fun register(callback: ImCallback) = IMSdk.addCallback(callback)
    }
}

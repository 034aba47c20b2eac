package app.home

import pb.Default
import pb.Group

/** A page that the host tells of IM broadcasts; each member does nothing unless overridden. */
interface PageEventListener {

    /** An LED broadcast arrived; goes on to [onBroadcast] and [onLedBroadcastMessage]. */
    fun onLedBroadcast(message: Default.LedBroadcastMessage) {
        onBroadcast(message)
        onLedBroadcastMessage(message)
    }

    fun onBroadcast(broadcast: Default.LedBroadcastMessage) {}

    fun onLedBroadcastMessage(message: Default.LedBroadcastMessage) {}

    fun onPartyBroadcast(broadcast: Group.PartyBroadcast) {}
}

/** A party broadcast that may be missing: nothing is passed on without one. */
fun PageEventListener.onPartyBroadcast(broadcast: Group.PartyBroadcast?) {
    if (broadcast != null) onPartyBroadcast(broadcast)
}

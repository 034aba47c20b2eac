package app.session.party

import pub.fury.im.imsdk.session.party.PartyInfo

/** What the "sessionParty" page opens with: the party and the message to scroll to, if any. */
data class PartyOpenRequest(val party: PartyInfo, val messageId: Long? = null) {
    /** The page's arguments: "party" and "message_id". */
    fun toArgs(): Map<String, Any?> = mapOf("party" to party, "message_id" to messageId)
}

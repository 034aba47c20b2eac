package app.session.party

import pub.fury.im.imsdk.session.party.PartyInfo

/** What the "sessionParty" page opens with: the party and the message to scroll to, if any. */
data class PartyOpenRequest(val party: PartyInfo, val messageId: Long? = null) : app.router.Router2.PageArgs {
    /** The page's arguments: "party" and "message_id". */
    override fun toArgs(): Map<String, Any?> = mapOf("party" to party, "message_id" to messageId)
}

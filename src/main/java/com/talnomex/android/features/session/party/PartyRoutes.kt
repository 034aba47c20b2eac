package com.talnomex.android.features.session.party

import app.router.Router2
import app.util.joinPartySession
import pub.fury.im.imsdk.session.party.PartyInfo

/** Joins [party] through the party gate (full room -> VIP) and opens its session page. */
suspend fun Router2.openParty(party: PartyInfo) {
    joinPartySession(this, current?.activity, party.id, null)
}

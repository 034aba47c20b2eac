package app.model.gift

import pub.fury.platform.conf.GiftSpec

/** What the gift panel hands back after a gift was sent: the gift and how many. */
class GiftSendResult(val giftSpec: GiftSpec, val count: Int)

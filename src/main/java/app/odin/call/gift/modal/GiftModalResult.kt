package app.odin.call.gift.modal

import pub.fury.platform.conf.GiftSpec

/** What the gift modal hands back when the user sent a gift: the gift and how many. */
class GiftModalResult(val spec: GiftSpec, val count: Int)

package app.model.gift

import pub.fury.platform.conf.GiftSpec

/** What the gift panel hands back after a gift was sent: the gift and how many (each caller reads it under its own name). */
class GiftSendResult(val giftSpec: GiftSpec, count: Int) : app.odin.call.gift.modal.GiftModalResult(giftSpec, count)

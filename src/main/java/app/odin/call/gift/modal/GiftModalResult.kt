package app.odin.call.gift.modal

import pub.fury.platform.conf.GiftSpec

/** What the gift modal hands back when the user sent a gift: the gift and how many. */
open class GiftModalResult(override val spec: GiftSpec, count: Int) : app.odin.call.gift.GiftPanel.Choice(spec, count)

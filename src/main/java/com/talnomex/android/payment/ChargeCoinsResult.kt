package com.talnomex.android.payment

import pub.fury.platform.conf.PaymentInfo

/** What a coin charge page closes with: the coin product [productId] ([coins] coins) and the way to pay. */
class ChargeCoinsResult(val productId: String, val coins: Int, val payment: PaymentInfo)

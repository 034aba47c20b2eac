package app.util

import app.config.AppConfigHolder
import pub.fury.platform.conf.PaymentInfo

/** The first payment way the config offers, or null when it offers none. */
fun findPrimaryPayment(): PaymentInfo? = AppConfigHolder.payments.firstOrNull()

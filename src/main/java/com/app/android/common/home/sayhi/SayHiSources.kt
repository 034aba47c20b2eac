package com.app.android.common.home.sayhi

/** Where a say-hi was sent from, as the server records it. */
class SayHiSource(val value: String) {
    override fun toString() = value
}

object SayHiSources {
    @JvmField
    val DESTINY = SayHiSource("destiny")
}

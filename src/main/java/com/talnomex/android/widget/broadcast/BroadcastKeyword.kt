package com.talnomex.android.widget.broadcast

/** A highlighted span [start, end) of a broadcast's text, in [color], opening [router] when tapped. */
data class BroadcastKeyword(val start: Int, val end: Int, val color: String, val router: String)

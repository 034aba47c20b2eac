package com.talnomex.android.app

/** Sets the SVGA player up once, on first use, with what the host gave it. */
object SvgaInitializer {

    var initializer: (() -> Unit)? = null

    private var done = false

    @Synchronized
    fun ensure() {
        if (done) return
        val init = initializer ?: return
        init()
        done = true
    }
}

package app.env

import app.config.AppConfig2

/** The debug switch for the Java helpers: AppConfig2.debug as it is when first read. */
object DebugConfig {
    @JvmField
    var debug: Boolean = AppConfig2.debug
}

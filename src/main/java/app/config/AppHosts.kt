package app.config

import app.BuildConfig

/** The hosts of the app's web content: the first API host the app starts with. */
object AppHosts {
    @JvmStatic
    val contentHost: String get() = BuildConfig.bootHosts.firstOrNull().orEmpty()
}

package com.talnomex.android

/** Build settings of this build: a debug build of the dev flavour. */
object BuildConfig {

    const val BUILD_TYPE = "debug"
    const val FLAVOR = "dev"
}

package com.app.core.util

import app.layout.time.TimeFormatter

/** [TimeFormatter] under the name the profile's feed list uses. */
object TimeUtils {
    @JvmStatic
    fun getFormatter(): TimeFormatter.Companion = TimeFormatter
}

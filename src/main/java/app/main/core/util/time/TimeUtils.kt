package app.main.core.util.time

import app.layout.time.TimeFormatter

/** [TimeFormatter] under the name the user's own page uses. */
object TimeUtils {
    @JvmStatic
    fun formatTime(time: Long): String = TimeFormatter.format(time)
}

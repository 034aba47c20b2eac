package app.util

import app.config.AppConfig2

/** Whether the verbose IM log is written (AppConfig2.verbose). */
object Logger {
    val enabled: Boolean get() = AppConfig2.verbose
}

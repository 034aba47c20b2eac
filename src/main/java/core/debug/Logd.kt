package core.debug

import android.util.Log
import app.config.AppConfig2

/** A debug log line, built only in debug builds. */
inline fun logd(tag: String, message: () -> String?) {
    if (AppConfig2.isDebug) Log.d(tag, message() ?: "null")
}

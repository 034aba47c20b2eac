package lib.core.log

import android.util.Log

/** The app's log: debug lines built only when asked for. */
object L {
    fun d(tag: String, message: () -> String) {
        Log.d(tag, message())
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}

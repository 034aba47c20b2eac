package app.home

import android.util.Log
import app.config.AppConfig2

/** Records the steps the start passed (their codes, in order), for the start report and the log. */
object SplashLogger {
    private val steps = java.util.Collections.synchronizedList(ArrayList<String>())

    @JvmStatic
    fun log(step: String) {
        steps += step
        if (AppConfig2.info) Log.i("SPLASH", "step $step")
    }

    /** The codes logged so far. */
    @JvmStatic
    fun steps(): List<String> = synchronized(steps) { steps.toList() }
}

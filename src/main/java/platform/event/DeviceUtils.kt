package platform.event

import android.app.Activity
import android.util.Log
import app.config.AppConfig2
import java.util.concurrent.CopyOnWriteArrayList

/** Device event reporting: each registered reporter (analytics) gets every event. */
object DeviceUtils {

    interface Reporter {
        fun init(activity: Activity)

        fun report(event: String, params: Map<String, String>)
    }

    private val reporters = CopyOnWriteArrayList<Reporter>()

    fun register(reporter: Reporter) {
        reporters.addIfAbsent(reporter)
    }

    fun reporters(): List<Reporter> = reporters

    /** Reports [event] with the parameters [block] puts in. */
    fun report(event: String, block: MutableMap<String, String>.() -> Unit) {
        val params = LinkedHashMap<String, String>().apply(block)
        if (AppConfig2.debug) Log.d("EVENT", "$event $params")
        reporters.forEach { it.report(event, params) }
    }
}

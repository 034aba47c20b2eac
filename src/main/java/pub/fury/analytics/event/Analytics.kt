package pub.fury.analytics.event

import android.util.Log

/** How the user signed in. */
enum class LoginType { Mobile, MobQuick, WeChat }

/**
 * Event tracking. The analytics service is an outside host this build does not link; events are
 * written to the log under the tag "ANALYTICS".
 */
object Analytics {

    @JvmStatic
    val instance: Analytics get() = this

    @JvmStatic
    fun track(event: String, params: (MutableMap<String, Any?>.() -> Unit)? = null) {
        val values = LinkedHashMap<String, Any?>()
        params?.invoke(values)
        Log.d("ANALYTICS", "$event $values")
    }
}

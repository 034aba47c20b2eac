package app.base.track

import pub.fury.analytics.event.Analytics

/** Attribution events (an outside service; written to the analytics log here). */
object EventTracker {
    fun logEvent(name: String, param: Any?) = Analytics.track(name) { put("param", param) }
}

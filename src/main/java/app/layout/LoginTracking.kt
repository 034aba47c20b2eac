package app.layout

import kotlinx.coroutines.CoroutineScope
import pub.fury.analytics.event.Analytics

/** Where a login came from, as the attribution event carries it. */
data class LoginAnalyticsParam(val source: String)

/** Reports a login from [source] to analytics. */
class LoginEventAction(private val source: String, private val extra: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = Analytics.track("login_event") {
        put("source", source)
        put("extra", extra)
    }
}

/** Records a login once it has reached home (its kind: a LoginType or a OnceLayout). */
object LayoutTracker {
    fun track(kind: Any) = Analytics.track("login_done") { put("kind", kind.toString()) }
}

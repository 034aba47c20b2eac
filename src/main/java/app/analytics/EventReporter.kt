package app.analytics

/** Reports an event with the values [params] puts in, through the app's analytics. */
object EventReporter {
    fun report(event: String, params: (MutableMap<String, Any?>.() -> Unit)? = null) =
        pub.fury.analytics.event.Analytics.track(event, params)
}

package app.analytics

/** Event tracking, written in pub.fury.analytics.event. */
typealias Analytics = pub.fury.analytics.event.Analytics

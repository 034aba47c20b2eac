package pub.fury.net.report

/**
 * Stand-in for the analytics channel reporter (an outside service): keeps the events it is handed,
 * each with the channel [channelProvider] names, in [events].
 */
object ChannelReporter {
    var logEnabled: Boolean = false
    var channelProvider: (() -> String)? = null

    val events: MutableList<Pair<String, Map<String, Any?>>> = java.util.Collections.synchronizedList(ArrayList())

    fun report(event: String, params: Map<String, Any?> = emptyMap()) {
        events += event to (params + ("channel" to channelProvider?.invoke()))
        if (logEnabled) println("ChannelReporter: $event $params")
    }
}

package platform.attribution

/** What runs when install attribution fails and the app falls back to its server config. */
object AttributionFallback {

    var handler: (suspend (String) -> Unit)? = null

    /** Runs the handler with the [reason] attribution failed. */
    suspend fun fallback(reason: String) {
        handler?.invoke(reason)
    }
}

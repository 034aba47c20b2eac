package app.core

/**
 * The stages of the user's stay in one chat: [start] when the chat shows, [stop] when the page
 * pauses. Each stage calls its callback (when set) with the time in ms the chat has been shown.
 */
class ChatCallbacks {
    var onStart: ((Long) -> Unit)? = null
    var onUpdate: ((Long) -> Unit)? = null
    var onFinish: ((Long) -> Unit)? = null

    private var startedAt = 0L

    val isStarted: Boolean get() = startedAt != 0L

    fun start() {
        if (isStarted) {
            onUpdate?.invoke(System.currentTimeMillis() - startedAt)
            return
        }
        startedAt = System.currentTimeMillis()
        onStart?.invoke(0L)
    }

    suspend fun stop() {
        if (!isStarted) return
        val shown = System.currentTimeMillis() - startedAt
        startedAt = 0L
        onFinish?.invoke(shown)
    }
}

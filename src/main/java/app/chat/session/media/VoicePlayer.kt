package app.chat.session.media

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one voice clip at a time for the profile pages; the [Listener] of the clip hears its start,
 * its end, a failure, and a stop caused by the next clip.
 */
object VoicePlayer {

    interface Listener {
        fun onStart()
        fun stop()
        fun onError()
        fun onComplete()
    }

    private var player: MediaPlayer? = null
    private var listener: Listener? = null

    /** Plays [url] ([tag] names who it belongs to), stopping the clip before. */
    fun play(context: Context, tag: String, url: String, listener: Listener?) {
        stop()
        val media = MediaPlayer()
        player = media
        this.listener = listener
        media.setOnCompletionListener { finish(media) { it.onComplete() } }
        media.setOnErrorListener { _, _, _ -> finish(media) { it.onError() }; true }
        media.setOnPreparedListener {
            it.start()
            listener?.onStart()
        }
        try {
            media.setDataSource(url)
            media.prepareAsync()
        } catch (e: Exception) {
            finish(media) { it.onError() }
        }
    }

    /** The Java form with Kotlin's default mask; [extra] is unused. */
    @JvmStatic
    fun play(player: VoicePlayer, context: Context, tag: String, url: String, listener: Listener?, @Suppress("UNUSED_PARAMETER") extra: Any?, @Suppress("UNUSED_PARAMETER") mask: Int) =
        player.play(context, tag, url, listener)

    /** Stops the clip playing, if any; its listener hears stop. */
    fun stop() {
        val media = player ?: return
        finish(media) { it.stop() }
    }

    private fun finish(media: MediaPlayer, tell: (Listener) -> Unit) {
        if (player !== media) return
        val l = listener
        player = null
        listener = null
        media.release()
        l?.let(tell)
    }
}

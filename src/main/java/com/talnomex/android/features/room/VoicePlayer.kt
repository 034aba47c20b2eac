package com.talnomex.android.features.room

import android.media.MediaPlayer

/** Plays one voice clip at a time and tells [onVoicePlay] which clip (0 when none) is playing. */
object VoicePlayer {

    var onVoicePlay: ((Long) -> Unit)? = null

    private var player: MediaPlayer? = null

    /** Plays clip [voiceId] from [url], stopping the one before. */
    fun play(voiceId: Long, url: String) {
        stop()
        val media = MediaPlayer()
        player = media
        media.setOnCompletionListener { stop() }
        media.setDataSource(url)
        media.setOnPreparedListener {
            it.start()
            onVoicePlay?.invoke(voiceId)
        }
        media.prepareAsync()
    }

    fun stop() {
        val media = player ?: return
        player = null
        media.release()
        onVoicePlay?.invoke(0L)
    }
}

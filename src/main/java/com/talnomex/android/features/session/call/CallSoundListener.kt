/*
 * Plays a short acknowledgement tone on the voice-call stream at volume 80 whenever the call
 * listener reports calling as false.
 */
package com.talnomex.android.features.session.call

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import imkit.call.manager.CallFabHolder

/** Beeps once when a call ends. */
object CallSoundListener : CallFabHolder.CallListener {
    override fun onCallStateChanged(calling: Boolean) {
        if (calling) return
        val tone = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80)
        tone.startTone(ToneGenerator.TONE_PROP_ACK, 200)
        // The generator is released after 250 ms, once the 200 ms tone has finished.
        Handler(Looper.getMainLooper()).postDelayed({ tone.release() }, 250L)
    }
}

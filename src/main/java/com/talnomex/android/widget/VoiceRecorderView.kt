/*
 * Tracks a voice recording's running state and elapsed seconds, and VoiceRecorderTimer ticks
 * inside this view's coroutine scope. Stopping only clears the flag and hides the time.
 */
package com.talnomex.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.widget.job.VoiceRecorderTimer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** Shows how long a voice recording has run, a tick a second ([VoiceRecorderTimer]). */
class VoiceRecorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val timeView = TextView(context).apply { visibility = View.GONE }

    var isRecording = false
        private set

    var elapsedSeconds = 0

    private var scope = MainScope()

    init {
        addView(timeView)
    }

    fun startRecording() {
        // A second start while recording is ignored, so no second timer is launched.
        if (isRecording) return
        isRecording = true
        // Reset before the timer starts, so each recording counts from 0.
        elapsedSeconds = 0
        VoiceRecorderTimer(scope, this).run()
    }

    fun stopRecording() {
        // The scope is not cancelled here; only detaching from the window cancels it.
        isRecording = false
        timeView.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        stopRecording()
        scope.cancel()
        // A new scope lets startRecording work again after the view is reattached.
        scope = MainScope()
        super.onDetachedFromWindow()
    }
}

package app.layout

import java.util.concurrent.CopyOnWriteArrayList

/** Told when the user starts a call from a page. */
fun interface CallStartListener {
    fun onCallStart(video: Boolean)
}

private val callStartListeners = CopyOnWriteArrayList<CallStartListener>()

fun OdinLayoutConfig.addListener(listener: CallStartListener) {
    callStartListeners.addIfAbsent(listener)
}

fun OdinLayoutConfig.removeListener(listener: CallStartListener) {
    callStartListeners.remove(listener)
}

fun OdinLayoutConfig.onVideoCallStart() = callStartListeners.forEach { it.onCallStart(true) }

fun OdinLayoutConfig.onVoiceCallStart() = callStartListeners.forEach { it.onCallStart(false) }

/** The ad picture's endless tada. */
fun OdinLayoutConfig.startTada(view: android.view.View) = startTadaAnimation(view)

/** The user page's floating ad. */
val OdinLayoutConfig.adsLiveData get() = userDetailAd

package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The voice clip playing in the app (0 for none) and how long it runs. */
class VoiceViewModel : ViewModel() {
    val playingVoice = MutableLiveData(0L)

    @JvmField val duration = MutableLiveData(0L)
}

package core.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import imkit.IMSdk
import imkit.host.ImCallback
import pb.Default

/**
 * The home screen's state shared by its tabs (one per activity): the IM client's latest
 * heartbeat, which carries the count of new notices.
 */
class MainViewModel : ViewModel(), ImCallback {

    @JvmField
    val heartBeat = MutableLiveData<Default.HeartBeatResponse>()

    init {
        IMSdk.addCallback(this)
    }

    override fun onHeartBeat(response: Default.HeartBeatResponse) {
        heartBeat.postValue(response)
    }

    override fun onCleared() {
        IMSdk.removeCallback(this)
    }
}

package imkit.call.manager

import androidx.lifecycle.MutableLiveData
import app.home.CallServiceInitCoroutine
import pub.fury.lib.meta.Failure
import java.util.concurrent.CopyOnWriteArrayList

/** What the call bubble and the call start depend on. */
object CallFabHolder {

    /** Told whenever a call starts or ends. */
    fun interface CallListener {
        fun onCallStateChanged(calling: Boolean)
    }

    fun interface ErrorHandler {
        fun onError(failure: Failure)
    }

    /** Whether the call server takes calls; the host reports changes to the server. */
    val serverAvailable = MutableLiveData(true)

    /** Starts a call once the caller chose it. */
    var callStarter: CallServiceInitCoroutine? = null

    /** Answers true (a Boolean) when calls can't be made now. */
    var callChecker: ((Boolean) -> Any?)? = null

    val listeners: MutableList<CallListener> = CopyOnWriteArrayList()

    var errorHandler: ErrorHandler? = null

    fun notifyState(calling: Boolean) {
        listeners.forEach { it.onCallStateChanged(calling) }
    }
}

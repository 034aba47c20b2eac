package app.chat.session.call

import androidx.lifecycle.LiveData
import app.eldevel.EldeVelHolder
import app.vm.CallCheckContext
import imkit.call.manager.CallFabHolder
import imkit.call.manager.CallManager

/** Whether matching and calls may go on now: no running call, and the call server takes calls. */
object MatchConfig {

    class CallAvailability {
        /** True when a new call can start: none is running and the server takes calls. */
        fun isAvailable(): Boolean = !CallManager.isCalling() && CallFabHolder.serverAvailable.value != false
    }

    @JvmField
    val callManager = CallAvailability()

    /** True while a match session runs (EldeVelHolder). */
    @JvmStatic
    val matchState: LiveData<Boolean> get() = EldeVelHolder.isMatchingLiveData

    /** Matching waits while a call runs. */
    @JvmStatic
    fun isEnabled(): Boolean = !CallManager.isCalling()

    /** Answers whether the call asked with [context] may start now. */
    suspend fun checkCall(context: CallCheckContext): Boolean = callManager.isAvailable()
}

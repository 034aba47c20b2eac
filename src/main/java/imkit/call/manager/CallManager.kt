package imkit.call.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.chat.session.call.CallPhase
import app.chat.session.call.ui.CallState
import imkit.call.manager.ui.CallFabHost
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.features.conversation.session.call.service.RtcFGService
import pub.fury.platform.router.ui.RouterActivity

/** The running call and the host activity its screen opens in. */
object CallManager {

    @Volatile
    var hostActivity: RouterActivity? = null

    /** Set once the host has gone and calls can no longer show. */
    @Volatile
    var released = false

    var fabHost: CallFabHost? = null

    /** The service of the running call. */
    @Volatile
    var service: RtcFGService? = null
        private set

    /** The route of the running call's screen, empty without a call. */
    @Volatile
    var callRoute: String = ""
        private set

    /** The message of the running call. */
    val currentMessage: EMessage? get() = service?.takeIf { it.isCalling() }?.callMessage()

    fun isCalling(): Boolean = service?.isCalling() == true

    /** When the running call was set up (ms), null without a call. */
    @Volatile
    var callTimestamp: Long? = null
        private set

    /** When the running call was answered (ms), null until then. */
    val connectedAt: Long?
        get() = service?.state?.info?.takeIf { it.phase == CallPhase.BeginCall }?.connectedAt

    private val _callState = MediatorLiveData<Boolean>().apply {
        addSource(CallFabHolder.serverAvailable) { value = it == true && service == null }
    }

    /** True while a new call can be placed: the call server takes calls and none runs. */
    val callState: LiveData<Boolean> get() = _callState

    private fun refreshCallState() {
        _callState.postValue(CallFabHolder.serverAvailable.value == true && service == null)
    }

    /** Makes [call] the running call, shown at [route], and opens its screen. */
    fun attach(call: RtcFGService, route: String) {
        service = call
        callRoute = route
        callTimestamp = System.currentTimeMillis()
        refreshCallState()
        openCallUi()
    }

    /** Ends the running call. */
    fun hangUp() {
        val call = service ?: return
        call.updateState(CallState(CallPhase.DisconnectWithCall))
        call.finish()
    }

    /** Answers the call that rings here. */
    fun accept() {
        service?.accept()
    }

    /** Declines the call that rings here; it ends as a hang-up does. */
    fun refuse() = hangUp()

    /** Puts the call screen away; the call goes on under the bubble. */
    fun minimize() {
        if (!isCalling() || callRoute.isEmpty()) return
        hostActivity?.getRouterViewModel()?.popRoute(callRoute)
        fabHost?.showCallFab()
    }

    /** Drops [call] when it is the running one: its screen and the bubble go. */
    fun detach(call: RtcFGService) {
        if (service !== call) return
        val route = callRoute
        service = null
        callRoute = ""
        callTimestamp = null
        refreshCallState()
        if (route.isNotEmpty()) hostActivity?.getRouterViewModel()?.popRoute(route)
        fabHost?.hideCallFab()
    }

    /** Shows the running call's screen, from the bubble or a notification; opens it when it is not stacked. */
    fun openCallUi() {
        if (released || !isCalling() || callRoute.isEmpty()) return
        val router = hostActivity?.getRouterViewModel() ?: return
        if (!router.hasRoute(callRoute)) router.open(callRoute, null, null, null, null)
        fabHost?.hideCallFab()
    }

    /** Opens the running call's screen afresh, dropping a stale one. */
    fun relaunchCallUi() {
        if (callRoute.isEmpty()) return
        hostActivity?.getRouterViewModel()?.popRoute(callRoute)
        openCallUi()
    }
}

package imkit.call.manager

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

    /** Makes [call] the running call, shown at [route], and opens its screen. */
    fun attach(call: RtcFGService, route: String) {
        service = call
        callRoute = route
        openCallUi()
    }

    /** Drops [call] when it is the running one: its screen and the bubble go. */
    fun detach(call: RtcFGService) {
        if (service !== call) return
        val route = callRoute
        service = null
        callRoute = ""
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

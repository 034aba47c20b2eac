package com.talnomex.android.features.alert.helper

import androidx.lifecycle.lifecycleScope
import app.alert.helper.PopUpBase
import app.router.Router2
import imkit.host.ImCallback
import kotlinx.coroutines.launch
import pub.fury.platform.router.ui.RouterActivity

/**
 * Shows pop-ups one at a time: each queued pop-up opens its route on the host's router, and the
 * next one opens when it closes.
 */
object RealTimePopUpController : ImCallback {

    @JvmField
    val Companion: RealTimePopUpController = this

    @JvmStatic
    val instance: RealTimePopUpController get() = this

    /** The host activity; pop-ups wait while there is none. */
    var activityProvider: (() -> RouterActivity)? = null

    var routerProvider: (() -> Router2)? = null

    /** Whether a pop-up may show now (the host's login-state condition); pop-ups wait while it says no. */
    var condition: (() -> Boolean)? = null

    /** Pop-ups waiting to be shown, first in first out. */
    @JvmField
    val pendingAlerts: java.util.Vector<PopUpBase> = java.util.Vector()

    val popUpQueue: java.util.Vector<PopUpBase> get() = pendingAlerts

    @JvmField
    var isShowing = false

    /** Queues [popUp] (once) and shows the queue. */
    fun show(popUp: PopUpBase) {
        if (!pendingAlerts.contains(popUp)) pendingAlerts.add(popUp)
        showPopUps()
    }

    /** Shows the first pending pop-up unless one is showing or there is no host. */
    fun showPopUps() {
        if (isShowing || pendingAlerts.isEmpty()) return
        if (condition?.invoke() == false) return
        val activity = activityProvider?.invoke() ?: return
        val popUp = pendingAlerts.removeAt(0)
        isShowing = true
        activity.lifecycleScope.launch {
            try {
                showPopUp(popUp)
            } finally {
                isShowing = false
            }
            showPopUps()
        }
    }

    /** Opens [popUp]'s route and waits until it closes, then runs its callback. */
    suspend fun showPopUp(popUp: PopUpBase) {
        val router = routerProvider?.invoke() ?: return
        router.request(popUp.path, popUp.params)
        popUp.popCallback?.invoke()
    }

    /** Shows what is pending. */
    suspend fun checkPopUps() {
        showPopUps()
    }

    /** Shows the queue as it now stands. */
    fun flush() = showPopUps()

    /** Drops every pending pop-up. */
    fun dismiss() {
        pendingAlerts.clear()
    }
}

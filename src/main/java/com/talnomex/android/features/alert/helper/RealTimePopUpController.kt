package com.talnomex.android.features.alert.helper

import androidx.lifecycle.lifecycleScope
import app.alert.helper.PopUpResultHandler
import app.util.AppUtils
import com.google.gson.Gson
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CompletableDeferred
import platform.router.RouterHub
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

    /** Ids of the server's pop-ups, marked displayed once shown; and the ids on screen now. */
    private val fromServer = java.util.Collections.synchronizedSet(HashSet<String>())
    private val showing = java.util.Collections.synchronizedSet(HashSet<String>())

    /**
     * Opens [popUp]'s route and waits until it closes; its answer goes to [PopUpResultHandler] (none:
     * the pop-up's callback; a link: opened). A server pop-up is then marked displayed.
     */
    suspend fun showPopUp(popUp: PopUpBase) {
        val router = routerProvider?.invoke() ?: return
        showing.add(popUp.id)
        try {
            val result = router.request(popUp.path, popUp.params)
            val done = CompletableDeferred<Unit>()
            PopUpResultHandler(popUp, activityProvider?.invoke() as? MainActivity, { _: Any? -> done.complete(Unit) }, router)
                .invoke(result as? String)
            done.await()
            if (popUp.id in fromServer) AppUtils.pollPending(listOf(popUp.id))
        } finally {
            // a pop-up whose host went away is no longer on screen: a later check may queue it again
            showing.remove(popUp.id)
        }
    }

    /** Queues the pop-ups the server has for the user (message_list), then shows what is pending. */
    suspend fun checkPopUps() {
        AppUtils.fetchPopUps()?.forEach { modal ->
            val id = modal.id ?: return@forEach
            val path = modal.path ?: return@forEach
            // the server lists a pop-up until it is marked displayed: queue it once
            if (id in showing || pendingAlerts.any { it.id == id }) return@forEach
            fromServer.add(id)
            pendingAlerts.add(PopUpBase(id, modal.type ?: path, path, typedArgs(path, modal.params)))
        }
        showPopUps()
    }

    /** The server's JSON [params] as the types [route] declares for them. */
    private fun typedArgs(route: String, params: Map<String, Any?>?): Map<String, Any?>? {
        val types = RouterHub.get().find(route)?.argTypes().orEmpty()
        val gson = Gson()
        return params?.mapValues { (key, value) ->
            val type = types[key]
            if (type == null || value == null || type.isInstance(value)) value else gson.fromJson(gson.toJsonTree(value), type)
        }
    }

    /** Shows the queue as it now stands. */
    fun flush() = showPopUps()

    /** Drops every pending pop-up. */
    fun dismiss() {
        pendingAlerts.clear()
    }
}

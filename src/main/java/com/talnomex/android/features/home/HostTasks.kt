package com.talnomex.android.features.home

import android.webkit.JsPromptResult
import android.webkit.WebView
import app.home.JsRpcCallCoroutine
import app.login.LoginManager
import app.router.Router2
import com.google.protobuf.MessageLite
import common.ext.openRoute
import imkit.IMSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pb.Default
import platform.jsbridge.JsCall
import profile.ProfileLoader

// The host's background jobs, each a block for launch/launchTask.

/** Reloads the signed-in user's props. */
fun RefreshUserPropsTask(): suspend CoroutineScope.() -> Unit = { LoginManager.refreshProps() }

/** Reloads the signed-in user's profile into the host's view model. */
fun RefreshHomeTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = { ProfileLoader.load(activity) }

/** Syncs the chat list with the IM server. */
fun RefreshInboxTask(): suspend CoroutineScope.() -> Unit = {
    val self = IMSdk.client?.userId ?: 0L
    if (self != 0L) withContext(Dispatchers.IO) { IMSdk.conversations().sync(self, true) }
}

/** Tells the IM server whether this device takes calls. */
fun SendDeviceStatusTask(request: Default.DeviceStatusRequest): suspend CoroutineScope.() -> Unit = {
    IMSdk.client?.takeIf { it.isConnected }?.send(0L, request)
}

/** Fills a DeviceStatusRequest with [available]. */
fun DeviceStatusBuilder(available: Boolean): (MessageLite.Builder) -> Unit = { builder ->
    (builder as Default.DeviceStatusRequest.Builder).setAvailable(available)
}

/** A web page's message {"router": …}: opens that route. */
fun JsMessageTask(activity: MainActivity, message: String): suspend CoroutineScope.() -> Unit = {
    val router = try {
        JSONObject(message).optString("router")
    } catch (e: Exception) {
        ""
    }
    openRoute(router, activity.getRouterViewModel(), activity)
}

/** A web page's call through prompt(), run by the JS bridge. */
fun JsCallTask(call: JsCall, router: Router2, result: JsPromptResult, activity: MainActivity, view: WebView): suspend CoroutineScope.() -> Unit = {
    JsRpcCallCoroutine(call, router, result, activity, view)()
}

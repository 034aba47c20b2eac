package app.resources.bridge

/** A web page's call to the app, as the JS bridge reads it. */
typealias JsRpcRequest = platform.jsbridge.JsCall

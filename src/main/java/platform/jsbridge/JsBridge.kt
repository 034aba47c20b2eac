package platform.jsbridge

import android.webkit.JsPromptResult
import android.webkit.WebView
import org.json.JSONObject

/** One call a web page makes to the app through prompt(): the action and its body (a query string). */
class JsCall(val action: String, val body: String) {
    companion object {
        /** Reads a call from prompt text {"action":…,"body":…}; null when it is not one. */
        fun parse(text: String?): JsCall? {
            val json = try {
                JSONObject(text ?: return null)
            } catch (e: Exception) {
                return null
            }
            val action = json.optString("action")
            if (action.isEmpty()) return null
            return JsCall(action, json.optString("body"))
        }
    }
}

/** What web pages get from the app: the session token, and where their messages go. */
object JsBridgeConfig {
    var tokenProvider: (() -> String?)? = null

    var messageHandler: ((String) -> Unit)? = null
}

/** Handles a page's prompt() calls; true when the call was taken. */
object JsPromptHandler {
    var handler: ((JsCall, JsPromptResult, WebView) -> Boolean)? = null

    fun onJsPrompt(view: WebView, message: String?, result: JsPromptResult): Boolean {
        val call = JsCall.parse(message) ?: return false
        return handler?.invoke(call, result, view) ?: false
    }
}

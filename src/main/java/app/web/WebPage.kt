/*
 * Two router pages built in code without a layout. WebPage loads the "url" argument into a WebView
 * and offers each JavaScript prompt() call to the app's bridge before the default handling.
 * NotFoundPage shows one padded line of text.
 */
package app.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.base.BaseFragment2
import com.talnomex.android.R
import platform.jsbridge.JsPromptHandler

/** Route "web" {url}: the page at url, whose prompt() calls go to the app's JS bridge. */
class WebPage : BaseFragment2() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            id = R.id.webView
            // The bridge is reached through prompt() calls made by the page's scripts, so it only
            // works with JavaScript turned on.
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // Only prompt() is intercepted. When the bridge returns false, the default
            // WebChromeClient handling runs instead.
            webChromeClient = object : WebChromeClient() {
                override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean =
                    JsPromptHandler.onJsPrompt(view, message, result) || super.onJsPrompt(view, url, message, defaultValue, result)
            }
            // Without a "url" argument the WebView stays blank, since nothing is loaded.
            arguments?.getString("url")?.let { loadUrl(it) }
        }
}

/** Route "page404": a link the app could not open. */
class NotFoundPage : BaseFragment2() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            id = R.id.notFoundText
            setText(R.string.page_not_found)
            // setPadding takes pixels, so these 48 are not scaled by screen density.
            setPadding(48, 48, 48, 48)
        }
}

/*
 * Base screen that shows a single page in a WebView without fetching any data first. onCreate
 * calls clearState, sets up the toolbar and WebView, registers the AndroidNative bridge and a
 * console-logging client, then passes url to loadHtmlFile. Because clearState empties url right
 * before that load, subclasses set url in their clearState override. Messages posted from the page
 * reach onMessage on the main thread.
 */
package com.prinevia.flier.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prinevia.flier.R
import com.prinevia.flier.extensions.loadHtmlFile
import com.prinevia.flier.utils.logVerbose

open class SimpleWebActivity : BaseActivity() {

    /**
     * postMessage runs on a WebView background thread, so it reposts each message to the main
     * thread before calling onMessage.
     */
    class SimpleJsBridge(val activity: SimpleWebActivity) {
        @JavascriptInterface
        fun postMessage(message: String) {
            logVerbose(message)
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    activity.onMessage(message)
                }
            })
        }
    }

    class SimpleConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            logVerbose("${cm.message()} -- From line ${cm.lineNumber()} of ${cm.sourceId()}")
            return true
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            logVerbose("onJsAlert")
            return super.onJsAlert(view, url, message, result)
        }
    }

    var pageLoaded: Boolean = false
    var url: String = ""
    var pageTitle: String = ""
    lateinit var webView: WebView

    // Handler for view click events.
    override fun onClick(view: View?): Unit = TODO("not implemented")

    // Layout to render.
    override fun getLayoutId() = R.layout.activity_webview

    // Determine default hide-able area for web views.
    override fun getHideableView(): View = findViewCached(R.id.mBlankView)

    // Handler for JavaScript function message(s).
    open fun onMessage(message: String) {}

    // Extend to set or clear field values.
    open fun clearState() {
        // onCreate calls this just before the load, so whatever url holds when this returns is the
        // page that is shown.
        url = ""
        pageTitle = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize state.
        clearState()

        // Hide toolbar by default.
        setupToolbar(false, pageTitle)

        // Render simple web view.
        webView = findViewById(R.id.webview)

        webView.addJavascriptInterface(SimpleJsBridge(this@SimpleWebActivity), "AndroidNative")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Turns true when any page finishes loading and is not reset in this class.
                pageLoaded = true
            }
        }

        webView.webChromeClient = SimpleConsoleChromeClient()

        // Load the results to our WebView as HTML.
        webView.loadHtmlFile(url, "")
    }

    /**
     * Calls BaseActivity's finish directly, so a finish override in a subclass is skipped. The
     * starting intent is returned as the result data.
     */
    open fun finishWithResult() {
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }
}

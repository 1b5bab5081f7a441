/*
 * Sends the console messages and alert notices from a WebView's pages to the shared logger.
 */
package com.prinevia.flier.widget

import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.prinevia.flier.utils.LoggerHolder

class ConsoleChromeClient: WebChromeClient() {
    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        val logger = LoggerHolder.logger
        logger.log(cm.message() + " -- From line "+ cm.lineNumber() + " of " + cm.sourceId());
        // Returning true marks the console message as handled, so the WebView does not log it a
        // second time.
        return true;
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        val logger = LoggerHolder.logger
        logger.log("onJsAlert")
        // The base class handles the alert itself.
        return super.onJsAlert(view, url, message, result)
    }
}

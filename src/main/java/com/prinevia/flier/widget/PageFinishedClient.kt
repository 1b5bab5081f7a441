/*
 * Logs each finished page load. WebDialog installs it as its WebView's client.
 */
package com.prinevia.flier.widget

import android.webkit.WebView
import android.webkit.WebViewClient
import com.prinevia.flier.utils.LoggerHolder

class PageFinishedClient: WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val logger = LoggerHolder.logger
        logger.log("onPageFinished")
    }
}

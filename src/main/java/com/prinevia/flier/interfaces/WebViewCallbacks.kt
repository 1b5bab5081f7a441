package com.prinevia.flier.interfaces

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Hooks a web screen receives from its WebViewClient; each does nothing unless overridden.
 */
interface WebViewCallbacks {
    fun onStarted(view: WebView, url: String?, favicon: Bitmap?) {}

    fun onFinished(view: WebView, url: String?) {}

    fun onOverrideRequest(view: WebView, request: WebResourceRequest?) {}

    fun onOverrideUrl(view: WebView, url: String) {}
}

package com.prinevia.flier.interfaces

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Hooks that ApiWebActivity's WebViewClient calls for each page event. The Boolean results are
 * only reported; ApiWebActivity takes the loading decision from WebViewClient itself.
 */
interface WebViewCallbacks {
    fun onStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onFinished(view: WebView?, url: String?)

    fun onOverrideRequest(view: WebView?, request: WebResourceRequest?): Boolean

    fun onOverrideUrl(view: WebView, url: String): Boolean
}

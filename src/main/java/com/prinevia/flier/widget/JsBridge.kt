/*
 * Takes strings that page script posts through the AndroidNative object, logs them and passes them
 * to the owning dialog's callback.
 */
package com.prinevia.flier.widget

import android.webkit.JavascriptInterface
import com.prinevia.flier.utils.LoggerHolder
import org.json.JSONException

class JsBridge(private val dialog: WebDialog) {
    @JavascriptInterface
    @Throws(JSONException::class)
    fun postMessage(message: String) {
        val logger = LoggerHolder.logger
        logger.log(message)
        dialog.callback.onMessage(dialog, message)
    }
}

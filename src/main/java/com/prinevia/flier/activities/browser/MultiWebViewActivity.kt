/*
 * Loads a web page whose URL arrives as the "browse_url" intent extra, which createIntent sets and
 * clearState copies into url. Most callbacks do nothing: handleSchema and onOverrideUrl return
 * false (the latter after logging), while onOverrideRequest returns true for every request.
 */
package com.prinevia.flier.activities.browser

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.prinevia.flier.base.ApiWebActivity
import com.prinevia.flier.utils.LoggerHolder

class MultiWebViewActivity : ApiWebActivity() {

    companion object FACTORY {
        /**
         * The extra key must match the one clearState reads, or clearState's non-null assertion
         * fails.
         */
        fun createIntent(context: Context, url : String) : Intent {
            return Intent(context, MultiWebViewActivity::class.java).apply {
                putExtra("browse_url", url)
            }
        }
    }
    override fun handleSchema(url: String): Boolean {
        return false
    }

    override fun onStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onFinished(view: WebView?, url: String?) {

    }

    override fun onOverrideRequest(view: WebView?, url: WebResourceRequest?): Boolean {
        return true
    }

    override fun onOverrideUrl(view: WebView, url: String): Boolean {
        LoggerHolder.logger.debug(url)

        return false
    }

    override fun onClick(v: View?) {
    }


    override fun clearState() {
        if (intent != null) {
            val url = intent.getStringExtra("browse_url")
            // Throws NullPointerException when the activity was started without the "browse_url"
            // extra, for example not through createIntent.
            this.url = url!!
        }
    }
}

/*
 * Shows a page whose URL and title arrive as the "special_site_url" and "special_site_title"
 * extras; createIntent sets them and clearState copies them into url and pageTitle. handleSchema
 * routes each URL three ways. A URL containing the app scheme goes to the base class and returns
 * true. A URL containing a specific service prefix replaces url, is reloaded with loadPage and
 * returns false. Anything else just returns false. Both override callbacks return true.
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

class SpecialSiteDetailActivity : ApiWebActivity() {

    companion object {
        fun createIntent(context: Context, url : String, title : String) : Intent {
            return Intent(context, SpecialSiteDetailActivity::class.java).apply {
                putExtra("special_site_url", url)
                putExtra("special_site_title", title)
            }
        }
    }

    override fun onStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onFinished(view: WebView?, url: String?) {
    }

    override fun onOverrideRequest(view: WebView?, url: WebResourceRequest?): Boolean {
        return true
    }

    override fun onOverrideUrl(view: WebView, url: String): Boolean {

        return true
    }

    override fun clearState() {
        if (intent != null) {
            val url = intent.getStringExtra("special_site_url")
            // Both extras are force-unwrapped, so an intent missing either one throws
            // NullPointerException here.
            this.url = url!!
            val title = intent.getStringExtra("special_site_title")
            pageTitle = title!!
        }
    }

    override fun onClick(v: View?) {
    }

    override fun handleSchema(url: String): Boolean {

        LoggerHolder.logger.log("webView url: " + url)

        // This uses contains rather than startsWith, so a URL that holds the scheme anywhere, such
        // as inside a query parameter, also takes this branch.
        if (url.contains("flier://")) {
            LoggerHolder.logger.log("execute checkSchema")
            super.handleSchema(url)
            return true
        }

        if (url.contains("https://service.example")) {
            LoggerHolder.logger.log("load url")
            this.url = url
            loadPage()
            return false
        }


        LoggerHolder.logger.log("return false")
        return false

    }





}

/*
 * Shows a campaign page in a web view, closes itself whenever onOverrideUrl is called, and on
 * setup logs a 'view' event whose id is cut out of the campaign URL. The URL arrives in the
 * 'campaign_url' extra that createIntent sets, and pageLoaded carries the state from onFinished to
 * onOverrideUrl.
 */
package com.prinevia.flier.activities.campaign

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.base.ApiWebActivity
import com.prinevia.flier.extensions.getSchemeCommand
import com.prinevia.flier.utils.LoggerHolder

class CampaignDetailActivity : ApiWebActivity() {

    private var pageLoaded: Boolean = false

    companion object {
        /**
         * Builds the launch intent; clearState reads the same 'campaign_url' key back, so the two
         * must change together.
         */
        fun createIntent(context: Context, url: String): Intent {
            val i = Intent(context, CampaignDetailActivity::class.java)
            i.putExtra("campaign_url", url)
            return i
        }
    }

    /**
     * Any navigation closes this screen. The return value is pageLoaded, which stays false until
     * onFinished has run once.
     */
    override fun onOverrideUrl(view: WebView, url: String): Boolean {
        finish()
        return pageLoaded
    }

    override fun clearState() {
        if (intent != null) {
            // The !! throws if the extra is missing, so this screen has to be started with an
            // intent from createIntent.
            url = intent.getStringExtra("campaign_url")!!
        }

        var eventValue = HashMap<String, Any>()
        eventValue.put("target", "campaign")
        eventValue["comment_id"] = url.split("/")[4]
        LoggerHolder.getLogger().logVerbose("eventValue: $eventValue")
        AppsFlyerLib.getInstance().logEvent(this, "view", eventValue)
    }

    override fun onClick(v: View?) {

    }

    override fun onStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onFinished(view: WebView?, url: String?) {
        pageLoaded = true
    }

    /**
     * The request must be non-null or this throws. It always returns true.
     */
    override fun onOverrideRequest(view: WebView?, request: WebResourceRequest?): Boolean {
        LoggerHolder.getLogger().logDebug(request!!.url.toString())
        // Logs the path's getSchemeCommand form after the full URL; a null path skips this line.
        request.url.path?.let { LoggerHolder.getLogger().logDebug(it.getSchemeCommand()) }
        return true
    }

}

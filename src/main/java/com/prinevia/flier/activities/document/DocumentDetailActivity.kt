/*
 * Shows one document's web page inside an ApiWebActivity. Callers build the launch intent with
 * createIntent, which stores the id and title as extras. clearState reads them back to set the
 * page title and URL, then logs an AppsFlyer view event. Both override hooks return true for every
 * request and URL.
 */
package com.prinevia.flier.activities.document

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.apis.BaseApi
import com.prinevia.flier.base.ApiWebActivity
import com.prinevia.flier.extensions.getSchemeCommand
import com.prinevia.flier.utils.LoggerHolder
import java.util.HashMap

class DocumentDetailActivity : ApiWebActivity() {

    companion object LAUNCHER {
        /**
         * The extra keys set here must match the ones clearState reads.
         */
        fun createIntent(context: Context, documentId: Int, title: String): Intent {
            val intent = Intent(context, DocumentDetailActivity::class.java)
            intent.apply {
                putExtra("document_title", title)
                putExtra("document_id", documentId)
            }
            return intent
        }
    }

    private var documentId: Int = 0;
    private var documentTitle: String = ""

    // Logs the requested URL and its scheme command; loading is always intercepted.
    override fun onOverrideRequest(view: WebView?, request: WebResourceRequest?): Boolean {
        LoggerHolder.logger.logDebug(request!!.url.toString())
        request.url.path?.let { LoggerHolder.logger.logDebug(it.getSchemeCommand()) }
        return true;
    }

    override fun clearState() {
        if (intent != null) {
            // A missing id falls back to 0; for id 42 the URL becomes baseUrl() followed by
            // /v3/document/42.
            documentId = intent?.getIntExtra("document_id", 0) ?: 0
            // The title extra is required, since the non-null assertion throws without it.
            val title: String = intent.getStringExtra("document_title")!!
            pageTitle = title
            url = "${BaseApi.baseUrl()}/v3/document/$documentId"
        }
        val eventValue: HashMap<String, Any> = HashMap()
        eventValue.put("target", "document")
        // The id is sent as a string; with no intent it keeps its previous value.
        eventValue.put("comment_id", documentId.toString())
        AppsFlyerLib.getInstance().logEvent(this, "view", eventValue)
    }

    override fun onOverrideUrl(view: WebView, url: String): Boolean {
        return true
    }

    override fun onStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onFinished(view: WebView?, url: String?) {

    }

    override fun onClick(view: View?) {

    }
}

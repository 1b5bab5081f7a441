/*
 * Shows a single feature page in a web view and records analytics for it. clearState pulls the
 * feature key, id, optional address and title from the intent and builds the page URL. It then
 * logs an AppsFlyer "view" event. onCreate sends a Firebase screen-view event carrying featureId
 * and featureKey. Both URL override callbacks return true for every URL; the request variant also
 * logs the URL.
 */
package com.prinevia.flier.activities.feature

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.R
import com.prinevia.flier.apis.BaseApi
import com.prinevia.flier.base.ApiWebActivity
import com.prinevia.flier.extensions.sendScreenViewEvent
import com.prinevia.flier.models.trackevent.FirebaseAnalyticsScreenViewEvent
import com.prinevia.flier.models.trackevent.TargetScreenClass
import com.prinevia.flier.utils.LoggerHolder
import kotlinx.coroutines.launch

/**
 * フィード詳細画面（WebViewのカスタマイズ）
 */

class FeatureDetailActivity : ApiWebActivity() {

    /**
     * featureKey and featureId can be read from outside but are set only in clearState.
     */
    var featureKey: String = ""
        private set
    var featureId: Int = 0
        private set
    private var featureAddress: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Firebase Analytics ScreenViewイベント送信
        sendScreenViewEvent()
    }

    /**
     * Firebase Analytics ScreenViewイベント送信
     */
    private fun sendScreenViewEvent() {
        lifecycleScope.launch {
            FirebaseAnalyticsScreenViewEvent.Builder()
                .build {
                    screenClass = TargetScreenClass(
                            this@FeatureDetailActivity::class.java.simpleName,
                            getString(R.string.screen_name_feature_detail)
                    )
                    itemId = featureId.toString()
                    itemCategory = featureKey
                }.also {
                    sendScreenViewEvent(it)
                }
        }
    }

    /**
     * Reads the feature extras from the intent, builds the page URL and logs the view event.
     */
    override fun clearState() {
        // With no intent, the fields keep their defaults and the AppsFlyer event below is still
        // logged, with an empty target.
        if (intent != null) {
            featureKey = intent.getStringExtra("feature_key") ?: ""
            featureId = intent.getIntExtra("feature_id", 0)
            this.featureAddress = intent.getStringExtra("feature_address") ?: ""
            pageTitle = intent.getStringExtra("feature_title") ?: ""
            // A non-zero id picks the numeric path: key "column" with id 12 gives
            // "<base>/v3/feature/column/12". Id 0 with address "abc" gives
            // "<base>/v3/feature/detail/column/abc" instead.
            url = if(featureId != 0) String.format("%s/v3/feature/%s/%s", BaseApi.baseUrl(), featureKey, featureId)
            else String.format("%s/v3/feature/detail/%s/%s", BaseApi.baseUrl(), featureKey, featureAddress)
        }
        val params = HashMap<String, Any>()
        params["target"] = featureKey as String
        // comment_id holds the Int id when it is non-zero and the address string otherwise, so the
        // value type differs between the two kinds of entry.
        params["comment_id"] = if (featureId != 0) featureId as Int else featureAddress
        AppsFlyerLib.getInstance().logEvent(this, "view", params)
    }

    override fun onOverrideUrl(view: WebView, url: String): Boolean {
        return true
    }

    override fun onOverrideRequest(view: WebView?, request: WebResourceRequest?): Boolean {
        // The !! throws if the callback is ever given a null request.
        LoggerHolder.logger.logDebug(request!!.url.toString())
        return true
    }

    override fun onClick(v: View?) {

    }

    override fun onStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onFinished(view: WebView?, url: String?) {

    }

    companion object {

        /**
         * No address extra is set, so if id is 0 the detail URL ends with an empty address
         * segment.
         */
        fun createIntent(context: Context, key: String, id: Int, title: String): Intent {
            val intent = Intent(context, FeatureDetailActivity::class.java)
            intent.putExtra("feature_key", key)
            intent.putExtra("feature_id", id)
            intent.putExtra("feature_title", title)
            return intent
        }

        /**
         * Supplies the address used for the detail path when id is 0; a non-zero id still takes
         * the numeric path.
         */
        fun createAddressIntent(context: Context, key: String, id: Int, address: String, title: String): Intent {
            val intent = Intent(context, FeatureDetailActivity::class.java)
            intent.putExtra("feature_key", key)
            intent.putExtra("feature_id", id)
            intent.putExtra("feature_address", address)
            intent.putExtra("feature_title", title)
            return intent
        }

    }

}

/*
 * Builds the top feature screen from items loaded by featureItemBuilder. A single item becomes an
 * ArticleCell, a pair becomes an ArticleFeatureView and a placeholder becomes a FeatureMenuView
 * inside featureContainer. The placeholder cells are collected in featureCells, and addCellViews
 * then binds them to four FeatureActivity types and one web page. contentsFetched decides whether
 * onResume loads again or only redraws from the items it already holds; a stored timestamp clears
 * the flag once a day. Taps on articles come back through onFeatureClick.
 */
package com.prinevia.flier.activities.feature

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.prinevia.flier.R
import com.prinevia.flier.activities.browser.SpecialSiteDetailActivity
import com.prinevia.flier.apis.BaseApi
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.extensions.isNeedDailyContentsUpdate
import com.prinevia.flier.extensions.saveCurrentDatetime
import com.prinevia.flier.listeners.FeatureClickListener
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.ArticleCell
import com.prinevia.flier.widget.ArticleFeatureView
import com.prinevia.flier.widget.FeatureMenuView
import com.prinevia.flier.widget.WebDialog
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * 特集最上位画面
 */

class FeatureFragment : BaseViewFragment(), FeatureClickListener {

    private var featureItemBuilder: FeatureItemBuilder = FeatureItemBuilder()
    /**
     * Filled only by renderFeatureViews, in the order placeholders appear; addCellViews depends on
     * that order.
     */
    private var featureCells = ArrayList<FeatureMenuView>()
    private var contentsFetched = false
    /**
     * Set by fetchAll to cancel the running load, and cleared in onDestroyView.
     */
    private var disposeLoad: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_feature_top
    }

    override fun initViews() {}

    override fun setupListeners() {}

    companion object {}

    override fun loadData() {
    }

    private fun addCellViews() {
        LoggerHolder.logger.logVerbose("addView" + featureCells.size)
        // Once any placeholder exists, indexes 0 through 4 are used directly, so the item list
        // must hold at least five placeholders.
        if (featureCells.size > 0) {
            featureCells[0].setData(0)
            featureCells[0].setOnClickListener {
                val intent = FeatureActivity.createIntent(baseActivity, "diagnosis", false)
                startActivity(intent)
            }
            featureCells[1].setData(1)
            featureCells[1].setOnClickListener {
                val intent = FeatureActivity.createIntent(baseActivity, "interview", false)
                startActivity(intent)
            }
            featureCells[2].setData(2)
            featureCells[2].setOnClickListener {
                val intent = FeatureActivity.createIntent(baseActivity, "column", false)
                startActivity(intent)
            }
            featureCells[3].setData(3)
            featureCells[3].setOnClickListener {
                val intent = FeatureActivity.createIntent(baseActivity, "pickup", false)
                startActivity(intent)
            }
            featureCells[4].setData(4)
            featureCells[4].setOnClickListener {
                val intent = SpecialSiteDetailActivity.createIntent(requireContext(), "${BaseApi.baseUrl()}/v3/business_workout", getString(R.string.flier_feature_bwo))
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        LoggerHolder.logger.logVerbose("onResume fetchAll: " + contentsFetched)
        super.onResume()

        // 記事一覧は1日一回、リフレッシュする
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the same key that fetchAll saves after a successful load, so each successful
            // fetch restarts the daily timer.
            val dailyContentsUpdate: Boolean = isNeedDailyContentsUpdate("last_updated_datetime_feature_contents")
            LoggerHolder.logger.logVerbose("dailyContentsUpdate: $dailyContentsUpdate")
            if (dailyContentsUpdate) {
                // fetchAll does nothing while the flag is true, so clearing it here is what lets
                // the daily refresh actually load.
                setFetched(false)
            }

            if (!isFetched()) {
                fetchAll()
            } else {
                // Already fetched: rebuilds the views from the items held in featureItemBuilder, since
                // the view may have been recreated.
                renderFeatureViews()
                addCellViews()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val gson = Gson()
        super.onSaveInstanceState(outState)
        // This string is only logged; the saved state is the Gson form of the whole builder below.
        val json = featureItemBuilder.items.toString()
        LoggerHolder.logger.logVerbose(json)

        val jsonSerialize = gson.toJson(featureItemBuilder)
        outState.putString("json_featureTopViewModel", jsonSerialize)
    }

    @SuppressLint("CheckResult")
    fun fetchAll() {

        // Skips loading when content is already held, which also prevents a second subscription.
        if (!contentsFetched) {
            val subscription = featureItemBuilder.loadItems()
                    .subscribe(
                            { execute: Boolean? ->
                                if (execute!!) {
                                    renderFeatureViews()
                                    addCellViews()
                                    LoggerHolder.logger.logVerbose("addView in fetchAll")
                                    setFetched(true)

                                    // The timestamp is saved only after a successful render, so
                                    // failed loads do not delay the next daily refresh.
                                    lifecycleScope.launch {
                                        saveCurrentDatetime("last_updated_datetime_feature_contents")
                                    }
                                } else {
                                    setFetched(false)
                                }
                            },
                            { throwable: Throwable? ->
                                baseActivity.dismissLoadingDelayed()
                                // The popup is posted to the UI thread, and its
                                // DialogDismissListener closes it on any message; contentsFetched
                                // stays unchanged after an error.
                                baseActivity.runOnUiThread {
                                    WebDialog.showSimplePopup(baseActivity, "通信エラー", getString(R.string.msg_error_network), DialogDismissListener())
                                }
                            }
                    )
            // Wrapping dispose in a lambda lets onDestroyView cancel a load that is still running.
            disposeLoad = { subscription.dispose() }
        }
    }

    override fun onDestroyView() {
        // Cancels before the view is torn down, so a late result cannot render into a destroyed
        // view.
        disposeLoad?.invoke()
        disposeLoad = null
        super.onDestroyView()
    }

    fun isFetched(): Boolean {
        return contentsFetched
    }

    fun setFetched(contentsFetched: Boolean) {
        this.contentsFetched = contentsFetched
    }

    fun renderFeatureViews() {
        (view?.findViewById<View>(R.id.featureContainer) as LinearLayout).removeAllViews()
        // Reset together with the container so the indexes in addCellViews refer only to the
        // current placeholders.
        featureCells.clear()
        for (item in featureItemBuilder.items) {
            if (item is FeatureItemBuilder.FeatureItem.SingleFeatureItem) {
                val cell = ArticleCell(requireContext())
                cell.setFullData(item.feature)
                cell.setFeatureOnListener(this@FeatureFragment)
                (view?.findViewById<View>(R.id.featureContainer) as LinearLayout).addView(cell)
            } else if (item is FeatureItemBuilder.FeatureItem.FeaturePairItem) {
                val articleFeatureView = ArticleFeatureView(context)
                articleFeatureView.bindFeatures(item.feature1, item.feature2)
                articleFeatureView.setFeatureOnListener(this@FeatureFragment)
                (view?.findViewById<View>(R.id.featureContainer) as LinearLayout).addView(articleFeatureView)
            } else if (item is FeatureItemBuilder.FeatureItem.PlaceholderItem) {
                val cell = FeatureMenuView(context)
                featureCells.add(cell)
                (view?.findViewById<View>(R.id.featureContainer) as LinearLayout).addView(cell)
            }
        }
    }

    /**
     * Opens the detail screen without an address, so the detail page URL is complete only when id
     * is non-zero.
     */
    override fun onFeatureClick(id: Int, key: String, title: String) {
        LoggerHolder.logger.logVerbose("comment_id: $id, key: $key, OrderTitle: $title")

        val intent = FeatureDetailActivity.createIntent(baseActivity, key, id, title)
        baseActivity.startActivity(intent)
    }

}

/*
 * Shows one feature type as a paged list. Each `refresh` asks `FeatureListLoader` for page `page`,
 * and the loader appends the results to its own `features` list, which the adapter reads directly.
 * A non-empty result advances `page` and redraws the adapter. An empty list shows the no-result
 * text instead. Errors show the same text and, for host-lookup failures, a network popup.
 * `cancelRequest` holds the disposer of the latest subscription. It is called before each new
 * request and when the view is destroyed. Instances must come from `newInstance`, because
 * `initViews` and `refresh` call `requireArguments`, which throws when no arguments were set.
 */
package com.prinevia.flier.activities.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.R
import com.prinevia.flier.adapter.category.RecommendFeatureAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.logger
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog

/**
 * Displays a list of featured content.
 */
class FeatureListFragment : BaseListFragment() {

    /**
     * This builds the arguments bundle that `initViews` and `refresh` read back with the same two
     * `FeatureActivity` keys.
     */
    companion object {
        /**
         * @param type The feature type to list.
         * @param expanded Flag handed on to the list adapter.
         */
        fun newInstance(type: String, expanded: Boolean): FeatureListFragment {
            val fragment = FeatureListFragment()
            val args = Bundle()
            args.putString(FeatureActivity.typeKey, type)
            args.putBoolean(FeatureActivity.showKey, expanded)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The loader is owned by this fragment. Its `features` list grows with every successful page
     * and is also the adapter's data.
     */
    val featureListLoader = FeatureListLoader()
    lateinit var recommendAdapter: RecommendFeatureAdapter
    /**
     * This is set only in `refresh`, from the boolean stored under `FeatureActivity.showKey`.
     */
    private var expanded = false

    override fun initViews() {
        super.initViews()

        // The adapter gets the loader's own list, not a copy, so pages the loader appends show up
        // after notifyDataSetChanged(). `expanded` is only read from the arguments in refresh(), so this
        // passes whatever refresh() last set, or false before any refresh.
        this.recommendAdapter = RecommendFeatureAdapter(this.baseActivity, this.featureListLoader.features, this.expanded)
        val recyclerView = this.requireView().findViewById<RecyclerView>(R.id.mRecycleView)
        recyclerView.adapter = this.recommendAdapter

        val bundle = this.requireArguments()
        // A missing type becomes "", so the event target below would then be just "s".
        this.featureType = bundle.getString(FeatureActivity.typeKey).orEmpty()

        // Log the page view.
        val props: MutableMap<String, Any> = HashMap()
        // The target is the type with "s" appended. For example, type "item" logs the target
        // "items".
        props["target"] = this.featureType + "s"
        AppsFlyerLib.getInstance().logEvent(this.requireContext(), "view", props)
    }

    /**
     * This fragment registers no listeners.
     */
    override fun setupListeners() {}

    private var featureType = ""

    /**
     * This holds the dispose call of the most recent request. It is null before the first
     * `refresh` and after `onDestroyView`.
     */
    private var cancelRequest: (() -> Unit)? = null

    override fun refresh() {
        // Read arguments.
        val bundle = this.requireArguments()
        this.featureType = bundle.getString(FeatureActivity.typeKey).orEmpty()
        this.expanded = requireArguments().getBoolean(FeatureActivity.showKey)
        super.refresh()
        this.baseActivity.showLoading()
        logger.logVerbose("featureType" + this.featureType)
        // Disposing the previous subscription first means an earlier request's callbacks no longer
        // reach this fragment once a new one starts.
        this.cancelRequest?.invoke()
        // `page` is a Long here, and the loader narrows it with `toInt()` before calling the API.
        val request = this.featureListLoader.requestFeatures(this.baseActivity, this.featureType, this.page)
            .subscribe({ result: Boolean ->
                if (result) {
                    logger.logVerbose(this.featureListLoader.features.toString())
                    // This is the total across all pages loaded so far, not the size of this page.
                    // It is zero only when no page has added anything yet.
                    val featureCount = this.featureListLoader.features.size
                    if (featureCount == 0) {
                        // The list is empty.
                        val textView = this.requireView().findViewById<NormalText>(R.id.tvNoResult)
                        textView.text = this.getString(R.string.feature_fragment_list_no_item)
                    } else {
                        // Got response from server.
                        this.hasResult = true
                        this.hasMore = true
                        // The page advances only in this branch. After page 1 loads with items,
                        // the next `refresh` requests page 2.
                        this.page++
                        logger.logVerbose("FeatureList page " + this.page)
                        // The adapter holds the same list object, so notifying it is enough to
                        // show the newly appended features.
                        this.recommendAdapter.notifyDataSetChanged()
                        this.updateEmptyState()
                    }
                }
            }, { e: Throwable ->
                this.baseActivity.dismissLoadingDelayed()
                // The error path always shows the no-result text, even when earlier pages are
                // already displayed.
                val textView = this.requireView().findViewById<NormalText>(R.id.tvNoResult)
                textView.text = this.getString(R.string.feature_fragment_list_no_item)

                // Only failures whose message contains this host-lookup text get the popup. Other
                // errors show just the no-result text.
                if (e.message?.contains("No address associated with hostname") == true) {
                    this.baseActivity.runOnUiThread {
                        WebDialog.showSimplePopup(
                            this.baseActivity,
                            this.getString(R.string.msg_error_network_title),
                            this.getString(R.string.msg_error_network),
                            object : WebDialog.Callback {
                                override fun onMessage(dialog: WebDialog, message: String) {
                                    // The popup's only action is to close itself. The fragment
                                    // does not retry.
                                    dialog.dismiss()
                                }
                            }
                        )
                    }
                }
            }, {
                // The loading indicator on the success paths is dismissed here, because
                // `Observable.just` completes right after emitting the flag.
                this.baseActivity.dismissLoadingDelayed()
            })
        // The disposer is stored after `subscribe` returns, so the next `refresh` or
        // `onDestroyView` can cancel this request.
        this.cancelRequest = { request.dispose() }
    }

    /**
     * Disposing here stops late callbacks from calling `requireView()`, which throws once the view
     * is gone.
     */
    override fun onDestroyView() {
        this.cancelRequest?.invoke()
        this.cancelRequest = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // `hasMore` is set to true again every time the view is created.
        this.hasMore = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}

/*
 * Shows the user's reading history as a list, filtered by summary type, read state and optionally
 * one month taken from its arguments. initViews binds the adapter to the repository's list, and
 * refresh picks either the whole-history or the single-month fetch. When a fetch succeeds, the
 * adapter is notified and the empty state is updated. Each subscription is kept so it can be
 * disposed when the view is destroyed.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.list.ListSummaryAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.LoggerHolder

class MyPageSummaryFragment : BaseListFragment() {

    private var summaryType: Int = 0
    private var readType: Int = 0

    private val model = UserHistoryRepository()

    /**
     * One disposer per subscription started in refresh; running them in onDestroyView stops late
     * results from touching a dropped adapter.
     */
    private val pendingRequests = mutableListOf<() -> Unit>()

    private lateinit var mListSummaryAdapter: ListSummaryAdapter

    private var month: String = ""
    private var year: String = ""

    override fun onResume() {

        super.onResume()

        if (this.isLoadingMore) {
            mListSummaryAdapter.notifyDataSetChanged()
        }

        // Setting the flag here means a later resume re-notifies the adapter, unless the base
        // class clears it meanwhile.
        this.isLoadingMore = true
    }

    override fun onDestroyView() {
        // Disposal must happen before super.onDestroyView so no callback runs against the views
        // being torn down.
        pendingRequests.forEach { it() }
        pendingRequests.clear()
        super.onDestroyView()
    }

    override fun setupListeners() {}

    override fun initViews() {

        super.initViews()

        // The adapter is given the repository's own list object, and the success handlers below
        // call notifyDataSetChanged after the repository appends to it.
        mListSummaryAdapter = ListSummaryAdapter(
            getBaseActivity(),
            model.listSummary,
            { getBaseActivity().openSummary(it.id) }
        )

        val rvSummary: RecyclerView = requireView().findViewById(R.id.mRecycleView)
        rvSummary.adapter = mListSummaryAdapter

    }

    @SuppressLint("CheckResult")
    override fun refresh() {

        // Throws if the fragment was built without arguments; newInstance is the path that always
        // sets all four keys.
        arguments!!.let {
            summaryType = it.getInt(INTENT_SUMMARY_TYPE)
            readType = it.getInt(INTENT_READ_TYPE)
            month = it.getString(INTENT_MONTH, "")
            year = it.getString(INTENT_YEAR, "")

            LoggerHolder.getLogger().logVerbose("summaryType: $summaryType")
            LoggerHolder.getLogger().logVerbose("readType: $readType")
            LoggerHolder.getLogger().logVerbose("month: $month")
            LoggerHolder.getLogger().logVerbose("year: $year")
        }

        super.refresh()

        // Success sets isRefreshing to true and error resets it to false, so after a failure a
        // later refresh can fetch again.
        if (!this.isRefreshing) {

            getBaseActivity().showLoading()

            // a negative month means the whole history is requested
            if (month.toLong() < 0) {
                val request = model
                    .fetchHistory(summaryType, readType)
                    .subscribe({

                        LoggerHolder.getLogger().logVerbose(model.listSummary.toString())

                        if (model.listSummary.size > 0) {
                            // Only ever set to true here; an empty result leaves any earlier value
                            // in place.
                            this.hasResult = true
                        }

                        this.isRefreshing = true
                        mListSummaryAdapter.notifyDataSetChanged()
                        updateEmptyState()

                        getBaseActivity().dismissLoadingDelayed()

                    }, {
                        LoggerHolder.getLogger().logVerbose("error: $it")

                        this.isRefreshing = false

                        getBaseActivity().dismissLoadingDelayed()

                    })
                pendingRequests.add { request.dispose() }
            } else {
                val request = model
                    .fetchHistoryForMonth(year.toInt(), month.toInt(), summaryType, readType)
                    .subscribe({

                        LoggerHolder.getLogger().logVerbose(model.listSummary.toString())

                        if (model.listSummary.size > 0) {
                            this.hasResult = true
                        }

                        this.isRefreshing = true
                        mListSummaryAdapter.notifyDataSetChanged()
                        updateEmptyState()

                        getBaseActivity().dismissLoadingDelayed()

                    }, {

                        this.isRefreshing = false

                        getBaseActivity().dismissLoadingDelayed()

                    })
                pendingRequests.add { request.dispose() }
            }
        }
    }

    companion object {
        private const val INTENT_SUMMARY_TYPE = "intent_summary_type"
        private const val INTENT_READ_TYPE = "intent_read_type"
        private const val INTENT_MONTH = "intent_month"
        private const val INTENT_YEAR = "intent_year"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        fun newInstance(summaryType: Int, readType: Int, month: String, year: String) =
            MyPageSummaryFragment()
                .apply {
                    // These keys must match the ones read in refresh, or the values come back as 0
                    // and "".
                    arguments = Bundle().apply {
                        putInt(INTENT_SUMMARY_TYPE, summaryType)
                        putInt(INTENT_READ_TYPE, readType)
                        putString(INTENT_MONTH, month)
                        putString(INTENT_YEAR, year)
                    }
                }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Set before super.onCreateView, so the base class sees it while building the view.
        this.hasMore = true

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}

/*
 * Shows the free summaries in a recycler list, loaded once through FreeSummaryRepository, whose
 * summaries list the adapter displays directly. initViews must run before refresh or onResume use
 * the adapter. refresh subscribes to the fetch. On success it sets isRefreshing, which blocks
 * further fetches and makes onResume re-notify the adapter. On failure it clears the flags so a
 * later refresh can retry. The subscription is kept as a dispose lambda that onDestroyView runs,
 * so no callback reaches the destroyed view.
 */
package com.prinevia.flier.activities.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.adapter.list.ListSummaryAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog

class FreeListFragment: BaseListFragment() {

    lateinit var listSummaryAdapter: ListSummaryAdapter

    /**
     * Its summaries list is handed to the adapter by reference, so notifying the adapter is enough
     * to show rows the repository appended.
     */
    val repository = FreeSummaryRepository()

    private var disposeRefresh: (() -> Unit)? = null

    override fun onResume() {
        super.onResume()
        // Rebinds the rows on return, but only once a load has succeeded.
        if (isRefreshing) {
            updateEmptyState()
            listSummaryAdapter.notifyDataSetChanged()
            LoggerHolder.logger.logVerbose("listfree(readingBookIds): ${SummaryReadingState.instance.getReadingBookIds()}")
        }
    }

    override fun initViews() {
        super.initViews()
        listSummaryAdapter = ListSummaryAdapter(
            baseActivity,
            repository.summaries,
            listener = { summary ->
                this.baseActivity.openSummary(summary.id)
            }
        )
            requireView().findViewById<RecyclerView>(R.id.mRecycleView).also {
                it.adapter = listSummaryAdapter
            }
    }

    @SuppressLint("CheckResult")
    override fun refresh() {
        if (!isRefreshing) {
            baseActivity.showLoading()
            val subscription = repository
                .fetchSummaries()
                .subscribe({ result ->
                    if (result) {
                        isRefreshing = true
                        // hasResult only becomes true here; a successful empty list leaves its
                        // earlier value unchanged.
                        if (repository.summaries.size > 0) {
                            hasResult = true
                        }
                        updateEmptyState()
                        baseActivity.dismissLoadingDelayed()
                        listSummaryAdapter.notifyDataSetChanged()
                    } else {
                        LoggerHolder.logger.logVerbose("result error")
                        isRefreshing = false
                        hasResult = false
                        baseActivity.dismissLoadingDelayed()
                    }
                },{error ->
                    LoggerHolder.logger.logVerbose("error: ${error.localizedMessage}")
                    isRefreshing = false
                    baseActivity.dismissLoadingDelayed()
                    baseActivity.runOnUiThread{
                        val message = getString(R.string.msg_error_network)
                        WebDialog.showSimplePopup(
                            baseActivity,
                            "通信エラー",
                            message,
                            FreeDismissListener()
                        )
                    }
                })
            disposeRefresh = { subscription.dispose() }
        }
    }

    override fun setupListeners() {
    }

    override fun onDestroyView() {
        // Disposing stops a pending fetch from touching the adapter or activity after the view is
        // gone, and clearing the lambda releases the finished subscription.
        disposeRefresh?.invoke()
        disposeRefresh = null
        super.onDestroyView()
    }
}

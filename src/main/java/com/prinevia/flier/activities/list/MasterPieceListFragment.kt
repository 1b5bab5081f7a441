/*
 * Shows the masterpiece summaries in a recycler list backed by MasterPieceSummaryRepository's
 * summaries list, which the adapter holds by reference. Besides opening a summary, rows can lead
 * to the free list screen or to a bookstore page in MultiWebViewActivity. refresh fetches once.
 * Success sets isRefreshing, which blocks later fetches and lets onResume re-notify the adapter. A
 * false result or an error clears the flag so refresh can retry. The Disposable is kept so
 * onDestroyView can cancel a fetch that is still running.
 */
package com.prinevia.flier.activities.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import com.prinevia.flier.adapter.list.ListSummaryForExplanationAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.Disposable

class MasterPieceListFragment: BaseListFragment() {

    private lateinit var listSummaryAdapter: ListSummaryForExplanationAdapter

    private val repository = MasterPieceSummaryRepository()
    /**
     * Null until the first refresh, and reassigned each time a fetch starts.
     */
    private var refreshRequest: Disposable? = null

    override fun onResume() {
        super.onResume()
        // Rebinds the rows on return, but only once a load has succeeded.
        if (isRefreshing) {
            updateEmptyState()
            listSummaryAdapter.notifyDataSetChanged()
            LoggerHolder.logger.logVerbose("listMasterPieces(readingBookIds): ${SummaryReadingState.instance.getReadingBookIds()}")
        }
    }

    override fun initViews() {
        super.initViews()
        // initViews must run before refresh or onResume, because both use this lateinit adapter.
        listSummaryAdapter = ListSummaryForExplanationAdapter(
            baseActivity,
            repository.summaries,
            summaryListener = { summary ->
                // 通常の要約と同じように要約リストから発生させる
                this.baseActivity.openSummary(summary.id)
            },
            freeListener = {
                //// 無料要約ページへ遷移!!
                val intent = ListFreeActivity.createIntent(requireActivity())
                startActivity(intent)
            },
            bookStoreListener = {
                //// ひきだしSPへ遷移!!
                val mainUrl = "https://hon-hikidashi.jp/bookstore/126376/"
                val intent = MultiWebViewActivity.createIntent(requireActivity(), mainUrl)
                startActivity(intent)

            }
        )
        // requireView throws if initViews runs before the fragment's view exists.
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).also {
            it.adapter = listSummaryAdapter
        }
    }

    @SuppressLint("CheckResult")
    override fun refresh() {
        if (!isRefreshing) {
            baseActivity.showLoading()
            refreshRequest = repository
                .fetchSummaries()
                .subscribe({ result ->
                    if (result) {
                        isRefreshing = true
                        // hasResult is only raised here; a successful empty list leaves its
                        // earlier value.
                        if (repository.summaries.size > 0) {
                            hasResult = true
                        }
                        updateEmptyState()
                        baseActivity.dismissLoadingDelayed()
                        listSummaryAdapter.notifyDataSetChanged()
                    } else {
                        LoggerHolder.logger.logVerbose("result error")
                        isRefreshing = false
                        // A false result also clears hasResult, unlike the error path below, which
                        // leaves it as it was.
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
                            MasterPieceDismissListener()
                        )
                    }
                })
        }
    }

    override fun setupListeners() {
    }

    override fun onDestroyView() {
        // Cancels a pending fetch so its callbacks don't touch the adapter or activity after the
        // view is gone.
        refreshRequest?.dispose()
        super.onDestroyView()
    }
}

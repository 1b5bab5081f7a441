/*
 * Shows recent summaries one page at a time. refresh asks RecentSummaryModel for the current page,
 * and the model appends it to the `items` list the adapter displays. The fragment then updates the
 * empty state and either advances the page or stops. Here isRefreshing works as a stop flag: once
 * a page adds nothing it stays true, and refresh returns at once. An error clears it so that a
 * later refresh can retry.
 */
package com.prinevia.flier.activities.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.list.ListRecentAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RecentSummaryFragment : BaseListFragment() {
    private lateinit var recentAdapter: ListRecentAdapter
    private val model = RecentSummaryModel()
    private var pageRequest: Disposable? = null
    override fun initViews() {
        super.initViews()
        recentAdapter = ListRecentAdapter(baseActivity, model.items)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecycleView)
        recyclerView.adapter = recentAdapter
    }

    override fun setupListeners() {}

    @SuppressLint("CheckResult")
    override fun refresh() {
        if (isRefreshing) {
            return
        }

        // Snapshot used to see whether this page added anything. For example, 20 before and 40
        // after calls nextPage, while 40 and 40 sets the stop flag.
        val countBefore = model.items.size
        baseActivity.showLoading()
        pageRequest = model.fetchPage().subscribe(
            Consumer { _: Boolean? ->
                LoggerHolder.logger.logVerbose(
                    model.items.toString()
                )
                // Checks the total list size, not this page alone, so an empty later page keeps
                // hasResult true.
                hasResult = model.items.size > 0
                updateEmptyState()
                recentAdapter.notifyDataSetChanged()
                // An empty page means nothing further to load
                if (model.items.size > countBefore) model.nextPage() else isRefreshing = true
                baseActivity.dismissLoadingDelayed()
            }, Consumer { _: Throwable? ->
                baseActivity.dismissLoadingDelayed()
                // nextPage was not called on this path, so the next refresh asks for the same page
                // number again.
                isRefreshing = false

                baseActivity.runOnUiThread {
                    val message = getString(R.string.msg_error_network)
                    WebDialog.showSimplePopup(
                        baseActivity,
                        "\u901a\u4fe1\u30a8\u30e9\u30fc",
                        message, DismissDialogListener()
                    )
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume. The adapter is lateinit, so initViews must already have run.
        recentAdapter.notifyDataSetChanged()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasMore = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cancels the pending page request before the base view teardown.
        pageRequest?.dispose()
        super.onDestroyView()
    }
}

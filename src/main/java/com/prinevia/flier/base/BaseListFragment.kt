/*
 * List fragment built on a pull-to-refresh layout wrapping a RecyclerView. loadData calls refresh,
 * whose default only runs updateEmptyState, so subclasses override refresh to fetch items and set
 * hasResult and hasMore before calling it. The flags decide whether the empty-state text shows and
 * whether load-more is enabled; page starts at 1.
 */
package com.prinevia.flier.base

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import io.reactivex.disposables.CompositeDisposable

abstract class BaseListFragment : BaseViewFragment() {
    var hasResult: Boolean = false
    var hasMore: Boolean = false
    var isRefreshing: Boolean = false
    var isLoadingMore: Boolean = false
    var page: Long = 1
    lateinit var layoutManager: LinearLayoutManager
    lateinit var gridLayoutManager: GridLayoutManager
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.base_list_fragment

    override fun loadData() {
        refresh()
    }

    override fun initViews() {
        val refreshLayout = requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
        // Pull-to-refresh starts disabled, so the listener below only fires once a subclass
        // enables it.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // The refresh animation is finished straight after refresh() returns, not when any
                // asynchronous loading it starts completes.
                isRefreshing = false
                refresh()
                refreshLayout.finishRefreshing()
            }
        })
        layoutManager = LinearLayoutManager(getMainActivity())
        // A three-column grid manager is built but the recycler starts with the linear one.
        gridLayoutManager = GridLayoutManager(getMainActivity(), 3)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecycleView)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        refreshLayout.setTargetView(recyclerView)
    }

    open fun refresh() {
        updateEmptyState()
    }

    fun updateEmptyState() {
        LoggerHolder.getLogger().logVerbose("result: $hasResult")
        requireView().findViewById<NormalText>(R.id.tvNoResult).visibility = if (hasResult) View.GONE else View.VISIBLE
        // Example: hasResult true and hasMore false hides the empty text and disables load-more;
        // hasResult false shows the text and disables load-more whatever hasMore is.
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.setEnableLoadmore(hasResult && hasMore)
    }
}

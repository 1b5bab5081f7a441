/*
 * Shows a category's summaries newest first, one page at a time. Each refresh asks
 * CategorySummaryStore for the current page, and the store appends the results to the list the
 * adapter was built on. The fragment then redraws and moves page forward. The category id comes
 * from the '_id' argument that newInstance sets.
 */
package com.prinevia.flier.activities.category

import com.prinevia.flier.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.adapter.category.NewOrderAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.Disposable

class NewOrderFragment : BaseListFragment() {

    companion object {
        fun newInstance(id: Int): NewOrderFragment {
            val fragment = NewOrderFragment()

            val arguments = Bundle()
            arguments.putInt("_id", id)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Each fragment instance has its own store, so the loaded pages last only as long as this
     * fragment.
     */
    private val summaryStore = CategorySummaryStore()
    lateinit var newOrderAdapter: NewOrderAdapter
    private var pageRequest: Disposable? = null

    private var categoryId = 1

    override fun onResume() {
        super.onResume()

        // The redraw is skipped only while isLoadingMore is still false; this method sets it true
        // afterwards, so every later resume redraws.
        if (isLoadingMore) {
            newOrderAdapter.notifyDataSetChanged()
        }
        isLoadingMore = true
    }

    override fun initViews() {
        super.initViews()

        //バンドルでもらったカテゴリIDでデータを取得する
        categoryId = arguments!!.getInt("_id")


        // The adapter shares the store's list object, so items that fetchNewOrder appends show up
        // after notifyDataSetChanged without passing in a new list.
        newOrderAdapter = NewOrderAdapter(baseActivity, summaryStore.newOrderSummaries)
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = newOrderAdapter
    }

    override fun setupListeners() {

    }

    @SuppressLint("CheckResult")
    override fun refresh() {
        super.refresh()
        baseActivity.showLoading()
        LoggerHolder.getLogger().logVerbose("fetchNewOrder categoryID" + categoryId)
        pageRequest = summaryStore.fetchNewOrder(baseActivity, page, categoryId.toLong())
                .subscribe({ result ->
                    hasResult = true
                    if (result == true) {
                        // page moves on only after a true result, so a false one makes the next
                        // refresh ask for the same page again.
                        page++
                    }

                    newOrderAdapter.notifyDataSetChanged()
                    updateEmptyState()
                    baseActivity.dismissLoadingDelayed()
                }, { _ ->
                    baseActivity.dismissLoadingDelayed()
                    WebDialog.showSimplePopup(baseActivity, "通信エラー", getString(R.string.msg_error_network), CategoryFragment.LoadErrorDismissCallback())
                })
    }

    override fun onDestroyView() {
        // Disposing the latest request stops its callbacks from reaching the adapter and views
        // once the view is gone.
        pageRequest?.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasMore = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}

/*
 * Shows a category's ranking as a list. refresh asks CategorySummaryStore for the ranking, the
 * store replaces the contents of rankingSummaries (the list this fragment's adapter was built on),
 * and the fragment then redraws. The category id comes from the '_id' argument that newInstance
 * puts in the bundle.
 */
package com.prinevia.flier.activities.category

import com.prinevia.flier.R
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.adapter.category.RankingOrderAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.Disposable

class RankingOrderFragment : BaseListFragment() {

    companion object {
        fun newInstance(id: Int): RankingOrderFragment {
            val fragment = RankingOrderFragment()

            val arguments = Bundle()
            arguments.putInt("_id", id)
            fragment.arguments = arguments
            return fragment
        }
    }

    val summaryStore = CategorySummaryStore()
    lateinit var rankingOrderAdapter: RankingOrderAdapter
    private var rankingRequest: Disposable? = null
    private var categoryId = 1

    override fun onResume() {
        super.onResume()

        // As in NewOrderFragment, a resume redraws the list once isLoadingMore has been set, and
        // this method sets it after the check.
        if (isLoadingMore) {
            rankingOrderAdapter.notifyDataSetChanged()
        }
        isLoadingMore = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        //バンドルでもらったカテゴリIDでデータを取得する
        categoryId = arguments!!.getInt("_id")

        LoggerHolder.getLogger().logVerbose(categoryId.toString())

        rankingOrderAdapter = RankingOrderAdapter(baseActivity, summaryStore.rankingSummaries)
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = rankingOrderAdapter
    }

    override fun setupListeners() {

    }

    @SuppressLint("CheckResult")
    override fun refresh() {
        super.refresh()
        LoggerHolder.getLogger().logVerbose("fetchRanking categoryID" + categoryId)
        baseActivity.showLoading()
        // The ranking call takes no page number, and each successful refresh replaces
        // rankingSummaries with the full response.
        rankingRequest = summaryStore.fetchRanking(baseActivity, categoryId.toLong())
                .subscribe({ _ ->
                    hasResult = true
                    LoggerHolder.getLogger().logVerbose(summaryStore.rankingSummaries.size.toString())
                    // Runs whatever the result flag is; on false, rankingSummaries keeps its
                    // previous contents, so the redraw shows the old ranking.
                    rankingOrderAdapter.notifyDataSetChanged()
                    updateEmptyState()
                    baseActivity.dismissLoadingDelayed()
                }, { _ ->
                    baseActivity.dismissLoadingDelayed()
                    // Shown after a failed request, once the loading indicator is closed; the list
                    // keeps what it had.
                    WebDialog.showSimplePopup(baseActivity, "通信エラー", getString(R.string.msg_error_network), CategoryFragment.LoadErrorDismissCallback())
                })
    }

    override fun onDestroyView() {
        // Disposing stops the callbacks from reaching the adapter once the view is destroyed.
        rankingRequest?.dispose()
        super.onDestroyView()
    }

}

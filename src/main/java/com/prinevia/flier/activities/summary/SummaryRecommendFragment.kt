/*
 * Shows recommended summaries from the list held by SummaryReadingState in a RecyclerView, relying
 * on BaseListFragment hooks such as initViews and refresh. No fetch happens here: refresh only
 * sets hasResult before delegating to the base class. onResume redraws the adapter when
 * isLoadingMore is already true, then sets it true.
 */
package com.prinevia.flier.activities.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prinevia.flier.R
import com.prinevia.flier.adapter.summary.ListSummaryRecommendAdapter
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.models.summary.SummaryLight

import java.util.ArrayList

class SummaryRecommendFragment : BaseListFragment() {
    private lateinit var recommendAdapter: ListSummaryRecommendAdapter
    private var recommendList: List<SummaryLight> = ArrayList<SummaryLight>()
    private var keyword = ""

    override fun onResume() {
        super.onResume()
        // isLoadingMore is set true at the end of each resume, so a later resume redraws unless
        // something in between clears it.
        if (isLoadingMore) {
            recommendAdapter.notifyDataSetChanged()
        }
        isLoadingMore = true
    }

    override fun initViews() {
        super.initViews()
        // The adapter receives the list assigned here, and notifyDataSetChanged in onResume
        // redraws from that list.
        recommendList = SummaryReadingState.getInstance().summaryList
        recommendAdapter = ListSummaryRecommendAdapter(
            baseActivity,
            recommendList
        )
        recommendAdapter.setSummaryStyleEnabled(false)

        // requireView throws if the view does not exist yet, so this must run after onCreateView.
        val recommendListView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecycleView)
        recommendListView.setAdapter(recommendAdapter)
    }

    override fun setupListeners() {}
    override fun refresh() {
        reloadSummaries()
        super.refresh()
    }

    fun reloadSummaries() {
        // This only sets the base class flag; no data is reloaded.
        hasResult = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): SummaryRecommendFragment {
            // No arguments bundle is attached; the fragment reads its data from
            // SummaryReadingState instead.
            val fragment = SummaryRecommendFragment()

            return fragment
        }
    }
}

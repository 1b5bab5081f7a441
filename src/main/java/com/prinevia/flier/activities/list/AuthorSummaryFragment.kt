/*
 * Shows one author's summaries in a list. newInstance puts the author id in the arguments, and
 * initViews reads it back and binds an adapter to the model's `summaries` list. refresh asks
 * AuthorSummaryModel to load that author. On success it sets the toolbar title, redraws the list
 * and updates the empty state; on failure it shows a network-error popup. The adapter and the
 * model share one list, so the model appends to it and the fragment only notifies the adapter. The
 * pending request is disposed when the view is destroyed.
 */
package com.prinevia.flier.activities.list

import com.prinevia.flier.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.adapter.summary.ListSummaryByAuthorAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AuthorSummaryFragment : BaseListFragment() {
    private var authorId = 1
    lateinit var adapter: ListSummaryByAuthorAdapter
    val model = AuthorSummaryModel()
    private var authorRequest: Disposable? = null

    override fun setupListeners() {}

    override fun onResume() {
        super.onResume()
        // The flag is set after the check, so the first resume skips the redraw and each later
        // resume redraws the list.
        if (isLoadingMore) adapter.notifyDataSetChanged()
        isLoadingMore = true
    }

    override fun initViews() {
        super.initViews()
        // `arguments!!` throws if the fragment was built without arguments. A missing key gives
        // getInt's default of 0, which replaces the initial 1.
        authorId = arguments!!.getInt(
            ListSummaryByAuthorActivity.getNameExtraKey()
        )
        // The adapter holds the model's own list, not a copy of it, and it is lateinit, so
        // onResume or refresh must not run before initViews.
        adapter = ListSummaryByAuthorAdapter(baseActivity, model.summaries)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecycleView)
        recyclerView.adapter = adapter
    }


    @SuppressLint("CheckResult")
    override fun refresh() {
        super.refresh()
        LoggerHolder.logger.logVerbose("getUserInfo")
        baseActivity.showLoading()
        // The success consumer runs for both true and false results, so hasResult and page change
        // even when the server reports no result. The Disposable is kept so onDestroyView can
        // cancel the call.
        authorRequest = model.loadAuthor(authorId).subscribe(
                Consumer {
                    LoggerHolder.logger.logVerbose("getAuthor$it")
                    hasResult = true
                    page++
                    baseActivity.setupToolbar(false, model.authorName)
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                    baseActivity.dismissLoadingDelayed()
                },
                Consumer {
                    baseActivity.dismissLoadingDelayed()
                    WebDialog.showSimplePopup(baseActivity, "通信エラー", getString(R.string.msg_error_network), DismissDialogListener())
                },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasMore = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Disposing before super stops late callbacks from touching the adapter or activity after
        // the view is gone.
        authorRequest?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the id under the same key that initViews reads.
         */
        fun newInstance(id: Int): AuthorSummaryFragment {
            val fragment = AuthorSummaryFragment()
            val args = Bundle()
            args.putInt(
                ListSummaryByAuthorActivity.getNameExtraKey(), id
            )
            fragment.arguments = args
            return fragment
        }
    }
}

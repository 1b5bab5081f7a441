/*
 * Shows a member's read or favorite summaries in a three-column grid and loads further pages as
 * the user scrolls to the end. initViews binds the adapter to whichever repository list matches
 * SummaryReadingState.readType and registers a receiver. loadBooks picks loadFavorites or
 * loadRead, and each calls repository.fetchMembers; on success it advances pageIndex and redraws
 * the grid. Switch-type and sort-type broadcasts reset paging to page 1 with a clearing refresh
 * and reload. isLoading and isFetching gate repeated loads. onDestroyView disposes pending
 * requests, unregisters the receiver and resets readType to READ.
 */
package com.prinevia.flier.activities.memberspage

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.adapter.mypage.BookGridShelfAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import kotlinx.android.synthetic.main.mypage_bookstand.*
import retrofit2.HttpException

class MembersBookstandFragment : BaseViewFragment() {

    lateinit var mBookGridShelfAdapter: BookGridShelfAdapter
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Holds the lists the adapters display, so they survive adapter swaps in the receiver.
     */
    val repository = MemberStandRepository()

    /**
     * Set after every successful page, which makes loadBooks a no-op until the scroll listener or
     * a broadcast clears it.
     */
    var isLoading = false
    /**
     * Passed to fetchMembers as clear, so the next successful response replaces the lists instead
     * of appending; it is reset on that success.
     */
    var isRefreshing = false
    private var isViewCreated = false

    var hasResults = false

    /**
     * Starts at 1 and is incremented after each successful fetch, so it always names the next page
     * to request.
     */
    var pageIndex = 1L

    private lateinit var scrollListener: RecyclerView.OnScrollListener

    /**
     * Keeps at most one network-error popup open; it is cleared when that popup is dismissed.
     */
    private var errorShown = false

    /**
     * True from the moment a request is sent until it succeeds or fails; the scroll listener won't
     * start another load meanwhile.
     */
    private var isFetching = false

    /**
     * Disposal actions for every subscription started here, run and cleared in onDestroyView.
     */
    private val requests = mutableListOf<() -> Unit>()

    override fun loadData() {
        loadBooks()
    }

    override fun getLayoutId(): Int {
        return R.layout.mypage_bookstand
    }

    override fun setupListeners() {

    }

    /**
     * gridLayoutManager must be assigned here before the scroll listener uses it.
     */
    override fun initViews() {

        val gridLayoutManager = GridLayoutManager(baseActivity, 3)
        this.gridLayoutManager = gridLayoutManager

        mRecycleView.layoutManager = gridLayoutManager
        mRecycleView.itemAnimator = DefaultItemAnimator()


        // Any readType other than READ binds the favorite list.
        mBookGridShelfAdapter = if (SummaryReadingState.getInstance().readType == SummaryReadingState.MarkType.READ.type) {
            BookGridShelfAdapter(baseActivity, repository.readSummaries)
        } else {
            BookGridShelfAdapter(baseActivity, repository.favoriteSummaries)
        }
        mRecycleView.adapter = mBookGridShelfAdapter
        mBookGridShelfAdapter.notifyDataSetChanged()
        setupScrollListener()

        registerTypeReceiver()
    }

    /**
     * Refreshes the empty-state view from the previous hasResults before loading. If readType is
     * neither FAVORITE nor READ, the loading indicator is shown and no request is made.
     */
    @SuppressLint("CheckResult")
    fun loadBooks() {


        updateNoResultView()
        if (!isLoading) {

            baseActivity.showLoading()
            val type = SummaryReadingState.getInstance().readType
            if (type == SummaryReadingState.MarkType.FAVORITE.type) {
                loadFavorites()
            } else if (type == SummaryReadingState.MarkType.READ.type) {
                loadRead()
            }
        }
    }


    @SuppressLint("CheckResult")
    fun loadFavorites() {

        val srpId = arguments!!.getString(srpIdKey, "")

        isFetching = true
        // isRefreshing is read at call time, so a refresh clears the repository lists only when
        // this response arrives.
        val request = repository.fetchMembers(srpId, "favorite", pageIndex, isRefreshing).subscribe({ aBoolean ->
            if (isRefreshing) {
                isRefreshing = false
            }

            // Measured on the accumulated list, so hasResults stays true once any page has items.
            hasResults = repository.favoriteSummaries.size > 0
            isLoading = true
            isFetching = false
            // The page advances whenever the stream emits, whatever the emitted flag says.
            pageIndex++
            mBookGridShelfAdapter.notifyDataSetChanged()
            updateNoResultView()
            baseActivity.dismissLoadingDelayed()
        }, { throwable ->
            showNetworkError(throwable)
        })
        // Only disposal is recorded; completed requests stay in the list until onDestroyView.
        requests.add { request.dispose() }
    }

    @SuppressLint("CheckResult")
    fun loadRead() {

        val srpId = arguments!!.getString(srpIdKey, "")

        isFetching = true
        val request = repository.fetchMembers(srpId, "read", pageIndex, isRefreshing).subscribe({ aBoolean ->
            if (isRefreshing) {
                isRefreshing = false
            }

            hasResults = repository.readSummaries.size > 0

            isLoading = true
            isFetching = false
            pageIndex++
            mBookGridShelfAdapter.notifyDataSetChanged()
            updateNoResultView()
            baseActivity.dismissLoadingDelayed()
        }, { throwable ->
            showNetworkError(throwable)
        })
        requests.add { request.dispose() }
    }

    override fun onResume() {
        super.onResume()
        mBookGridShelfAdapter.notifyDataSetChanged()
    }

    private fun findLastVisibleItemPosition(): Int {
        return gridLayoutManager.findLastVisibleItemPosition()
    }

    private fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the last item has become visible
                val itemCount: Int? = recyclerView.layoutManager?.itemCount
                // For example, with 21 items and the last visible index 20, lastPosition is 21 and
                // equals itemCount, so the next page loads. An empty grid reports -1 and gives 0
                // == 0.
                val lastPosition = findLastVisibleItemPosition() + 1
                if (itemCount != null && itemCount == lastPosition && !isFetching) {
                    // isLoading is cleared here because loadBooks would otherwise skip the call
                    // after the first page.
                    isLoading = false
                    loadBooks()
                }
            }
        }

        mRecycleView.addOnScrollListener(scrollListener)
    }

    /**
     * Resets both flags so scrolling can retry.
     */
    private fun showNetworkError(exception: Throwable) {
        isLoading = false
        isFetching = false
        // Detached from its activity, the fragment only logs.
        if (activity == null) {
            LoggerHolder.getLogger().d("activity is null, $exception")
            return
        } else {
            baseActivity.dismissLoadingDelayed()
        }
        // HTTP error responses get no popup, only the loading dismissal.
        if (exception !is HttpException) {
            if (!errorShown) {
                errorShown = true
                WebDialog.showSimplePopup(
                    baseActivity,
                    getString(R.string.msg_error_network_title),
                    getString(R.string.msg_error_network),
                    object : WebDialog.Callback {
                        override fun onMessage(dialog: WebDialog, message: String) {
                            errorShown = false
                            dialog.dismiss()
                        }
                    }
                )
            }
        }
    }


    /**
     * Both actions set refresh state and reset paging before reloading, so the next response
     * clears the repository lists.
     */
    private var typeChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            baseActivity.logAndHideView()

            isRefreshing = true
            isLoading = false
            pageIndex = 1L

            // A new adapter is bound to the other repository list, and loadFavorites or loadRead
            // is called directly. This skips loadBooks's isLoading check and its showLoading call.
            if (intent.action!!.equals(
                    "member_switch_type_callback",
                    ignoreCase = true
                )) {

                val readType = SummaryReadingState.getInstance().readType

                if (readType == SummaryReadingState.MarkType.FAVORITE.type) {
                    // Update adapter with new books
                    mBookGridShelfAdapter = BookGridShelfAdapter(
                            baseActivity,
                            repository.favoriteSummaries
                    )
                    mBookGridShelfAdapter.notifyDataSetChanged()
                    mRecycleView.adapter = mBookGridShelfAdapter
                    loadFavorites()
                } else if (readType == SummaryReadingState.MarkType.READ.type) {
                    mBookGridShelfAdapter = BookGridShelfAdapter(
                            baseActivity,
                            repository.readSummaries
                    )
                    mBookGridShelfAdapter.notifyDataSetChanged()
                    mRecycleView.adapter = mBookGridShelfAdapter
                    loadRead()
                }
            }

            if (intent.action!!.equals(
                    "member_sort_type_callback",
                    ignoreCase = true
                )) {
                // Re-sorting goes through loadBooks, which sees isLoading false and reloads from
                // page 1 with the new orderKey.
                mBookGridShelfAdapter.notifyDataSetChanged()
                isLoading = false
                pageIndex = 1L
                isRefreshing = true
                loadBooks()
            }
        }
    }

    fun registerTypeReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("member_switch_type_callback")
        intentFilter.addAction("member_sort_type_callback")
        // RECEIVER_NOT_EXPORTED, available from API 33, limits delivery to broadcasts from this
        // app.
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(typeChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(typeChangeReceiver, intentFilter)
    }

    /**
     * hasResults false shows the no-result text, which is also the state before the first page
     * arrives.
     */
    fun updateNoResultView() {
        LoggerHolder.getLogger().a("result: $hasResults")
        tvNoResult.visibility = if (hasResults) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isViewCreated = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so that case is ignored.
        if (typeChangeReceiver != null) {
            try {
                baseActivity.unregisterReceiver(typeChangeReceiver)
            } catch (e: IllegalArgumentException) {
                // Receiver probably unregistered
            }

        }
        // Disposing stops pending callbacks from touching the destroyed views.
        requests.forEach { it() }
        requests.clear()
        isFetching = false
        // readType is global, so this makes READ the default for the next screen that reads it.
        SummaryReadingState.getInstance().readType = SummaryReadingState.MarkType.READ.type
        super.onDestroyView()
    }

    companion object {
        var srpIdKey = "srp_id"

        /**
         * loadFavorites and loadRead read srpId from these arguments and fall back to "" when it
         * is missing.
         */
        fun newInstance(srpId: String): MembersBookstandFragment {
            val fragment = MembersBookstandFragment()
            val args = Bundle()
            args.putString(srpIdKey, srpId)
            fragment.arguments = args
            return fragment
        }
    }
}

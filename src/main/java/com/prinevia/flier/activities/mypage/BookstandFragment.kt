/*
 * Shows one of four book shelves (read, reading, favorite, bookmark) in a three-column grid,
 * choosing the shelf from the stored "switch_list_type" preference. Data comes from
 * MyPageSummaryState.loadSummaries, whose success callbacks advance the page counter, set the
 * result and loaded flags, and refresh the adapter wrapping one of the cache's lists. Paging is
 * driven by a scroll listener and by reload(), which only fetches while dataLoaded is false. A
 * broadcast receiver swaps the adapter when the list type changes and restarts loading when the
 * sort changes. Pending subscriptions and delayed tasks are cancelled in onDestroyView.
 */
package com.prinevia.flier.activities.mypage

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.prinevia.flier.home.CollectionType
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog

class BookstandFragment : BaseViewFragment() {

    /**
     * Gate for reload(): while false a fetch is started. Each successful load sets it true;
     * errors, reaching the list end and both broadcasts set it back to false.
     */
    private var dataLoaded = false
    /**
     * Set by the scroll listener so that reaching the end again does not start a second page load.
     * It is cleared on success, on error, and when reload() finds data already loaded.
     */
    private var loadingMore = false
    private var viewCreated = false
    /**
     * Drives the visibility of the no-result text in updateResultVisibility().
     */
    private var hasResults = false
    /**
     * Passed to loadSummaries as its third argument. Broadcasts set it true and the next
     * successful load clears it.
     */
    private var refreshing = false
    /**
     * Keeps at most one network-error popup open at a time; the popup's callback resets it.
     */
    private var errorShown = false
    /**
     * Next page number to request, starting at 1. Each successful load adds one, so after pages 1
     * and 2 have loaded it holds 3.
     */
    private var page: Long = 1

    /**
     * Owns the four summary lists. Each adapter is constructed with one of these lists, and loads
     * refresh the grid through notifyDataSetChanged() rather than by passing new data.
     */
    private val shelfCache = MyPageSummaryState()
    /**
     * Main-thread handler for the delayed cache reset in onResume; onDestroyView removes its
     * pending tasks.
     */
    private val summaryHandler = Handler(Looper.getMainLooper())
    /**
     * One entry per started load, each disposing that subscription. onDestroyView runs and clears
     * them so result callbacks, which call requireView(), do not run once the view is gone.
     */
    private val loadDisposers = mutableListOf<() -> Unit>()
    private lateinit var shelfAdapter: BookGridShelfAdapter

    lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    /**
     * Handles the two broadcasts added in registerSwitchReceiver. Both paths reset to page 1 in
     * refresh mode before loading.
     */
    private var switchReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            baseActivity.logAndHideView()
            setRefreshing(true)
            setDataLoaded(false)
            setPage(1)

            // equals with true ignores case. For a list-type change, the adapter is rebuilt on the
            // matching cache list and attached, and that shelf's loader is called directly,
            // bypassing the dataLoaded check in reload().
            if (intent.action!!.equals("switch_type_callback", true)) {
                val switchType = Prefs.store.getString2(
                    "switch_list_type",
                    AppPrefs.SwitchListType.READ.type
                )

                // A stored type that matches no branch keeps the old adapter and starts no load.
                when {
                    switchType == AppPrefs.SwitchListType.FAVORITE.type -> {
                        shelfAdapter = BookGridShelfAdapter(
                            baseActivity,
                            getShelfCache().readSummaries
                        )
                        getShelfAdapter().notifyDataSetChanged()
                        requireView().findViewById<RecyclerView>(R.id.mRecycleView)
                            .adapter = shelfAdapter
                        loadFavorites()
                    }
                    switchType == AppPrefs.SwitchListType.READ.type -> {
                        shelfAdapter = BookGridShelfAdapter(baseActivity, getShelfCache().summaries)
                        getShelfAdapter().notifyDataSetChanged()
                        requireView().findViewById<RecyclerView>(R.id.mRecycleView)
                            .adapter = shelfAdapter
                        loadRead()
                    }
                    switchType == AppPrefs.SwitchListType.READING.type -> {
                        shelfAdapter = BookGridShelfAdapter(
                            baseActivity,
                            getShelfCache().readingSummaries
                        )
                        getShelfAdapter().notifyDataSetChanged()
                        requireView().findViewById<RecyclerView>(R.id.mRecycleView)
                            .adapter = shelfAdapter
                        loadReading()
                    }
                    switchType == AppPrefs.SwitchListType.BOOKMARK.type -> {
                        shelfAdapter = BookGridShelfAdapter(
                            baseActivity,
                            getShelfCache().bookmarkSummaries
                        )
                        getShelfAdapter().notifyDataSetChanged()
                        requireView().findViewById<RecyclerView>(R.id.mRecycleView)
                            .adapter = shelfAdapter
                        loadBookmarks()
                    }
                }
            }
            // A sort change keeps the current adapter and goes through reload(), which fetches
            // because dataLoaded was just set to false.
            if (intent.action!!.equals("sort_type_callback", true)) {
                getShelfAdapter().notifyDataSetChanged()
                setDataLoaded(false)
                setPage(1)
                setRefreshing(true)
                reload()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mypage_bookstand
    }

    override fun setupListeners() {

    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    private fun getLastVisiblePosition() = gridLayoutManager.findLastVisibleItemPosition()

    private fun setupScrollListener() {
        // load the next page once the last item has become visible
        scrollListener = object : RecyclerView.OnScrollListener() {
            // Checked on each scroll state change, not on every scroll offset. Example: with 30
            // items and last visible index 29, 29 + 1 equals 30, so the next page is requested. A
            // null item count never matches, so no load starts.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount = recyclerView.layoutManager?.itemCount
                val visibleItemCount = getLastVisiblePosition() + 1
                if (totalItemCount == visibleItemCount && !isLoadingMore()) {
                    setLoadingMore(true)
                    setDataLoaded(false)
                    reload()
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecycleView)
            .addOnScrollListener(scrollListener)
    }

    /**
     * On return to the fragment, this fetches when nothing is loaded yet; otherwise it only
     * redraws the current list.
     */
    override fun onResume() {
        super.onResume()
        LoggerHolder.logger.log("fetchAll $dataLoaded")

        if (!dataLoaded) {
            reload()
        } else {
            shelfAdapter.notifyDataSetChanged()
        }

        // when the flag is set, clear the cached lists, reload from the first page and clear the flag
        if (SummaryReadingState.instance.getSummaryFlag()) {
            // The 500 ms task runs on the main looper, and onDestroyView drops it if the view goes
            // first. shelfCache.page is reset together with the fragment's own page.
            summaryHandler.postDelayed({
                shelfCache.summaries.clear()
                shelfCache.readingSummaries.clear()
                shelfCache.bookmarkSummaries.clear()
                shelfCache.readSummaries.clear()

                setDataLoaded(false)
                setPage(1)
                shelfCache.page = 1
                reload()

                // The flag is cleared, so this clear runs once per setting.
                SummaryReadingState.instance.setSummaryFlag(false)
            }, 500)
        }
    }

    /**
     * Delegates to reload(), so a fetch happens only while dataLoaded is false.
     */
    override fun loadData() {
        reload()
    }

    /**
     * Builds the grid and the first adapter from the stored list type, with READ passed as the
     * lookup's default. It must run after the view exists, since it calls requireView().
     */
    override fun initViews() {
        gridLayoutManager = GridLayoutManager(baseActivity, 3)
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).layoutManager =
            gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).itemAnimator =
            DefaultItemAnimator()

        val switchType = Prefs.store.getString2(
            "switch_list_type",
            AppPrefs.SwitchListType.READ.type
        )
        when {
            switchType == AppPrefs.SwitchListType.FAVORITE.type -> {
                // The favorite shelf is backed by the cache's readSummaries list, the same list
                // loadFavorites() checks for results.
                shelfAdapter = BookGridShelfAdapter(baseActivity, getShelfCache().readSummaries)
            }
            switchType == AppPrefs.SwitchListType.READ.type -> {
                shelfAdapter = BookGridShelfAdapter(baseActivity, getShelfCache().summaries)
            }
            switchType == AppPrefs.SwitchListType.READING.type -> {
                shelfAdapter = BookGridShelfAdapter(baseActivity, getShelfCache().readingSummaries)
            }
            switchType == AppPrefs.SwitchListType.BOOKMARK.type -> {
                shelfAdapter = BookGridShelfAdapter(baseActivity, getShelfCache().bookmarkSummaries)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = shelfAdapter
        shelfAdapter.notifyDataSetChanged()

        // The receiver registered here is unregistered in onDestroyView.
        setupScrollListener()
        registerSwitchReceiver()
    }

    /**
     * Refreshes the no-result text first, using the previous hasResults value. With data already
     * loaded, it only clears loadingMore so the scroll listener can try again. Otherwise it shows
     * the loading indicator and calls the loader for the stored list type.
     */
    @SuppressLint("CheckResult")
    fun reload() {
        updateResultVisibility()
        if (!dataLoaded) {
            baseActivity.showLoading()

            val switchType = Prefs.store.getString2(
                "switch_list_type",
                AppPrefs.SwitchListType.READ.type
            )
            when {
                switchType == AppPrefs.SwitchListType.FAVORITE.type -> {
                    loadFavorites()
                }
                switchType == AppPrefs.SwitchListType.READ.type -> {
                    loadRead()
                }
                switchType == AppPrefs.SwitchListType.READING.type -> {
                    loadReading()
                }
                switchType == AppPrefs.SwitchListType.BOOKMARK.type -> {
                    loadBookmarks()
                }
            }
        } else {
            loadingMore = false
        }
    }

    /**
     * Requests the current page of bookmarks. On success the page counter moves on and the grid
     * and no-result text update; on failure showNetworkError resets the flags. The four loaders
     * differ only in collection type and in which cache list decides hasResults.
     */
    @SuppressLint("CheckResult")
    fun loadBookmarks() {
        val request = shelfCache.loadSummaries(CollectionType.bookmark, page, refreshing).subscribe(
            {
                loadingMore = false
                if (isRefreshing()) setRefreshing(false)
                setHasResults(getShelfCache().bookmarkSummaries.size > 0)
                setDataLoaded(true)
                // The page advances only after success, so a failed page is requested again on the
                // next attempt.
                setPage(getPage() + 1)
                shelfAdapter.notifyDataSetChanged()
                updateResultVisibility()
                baseActivity.dismissLoadingDelayed()
            },
            { e ->
                showNetworkError(e)
            }
        )
        // Each call adds one disposer, so the list grows with every page loaded until
        // onDestroyView empties it.
        loadDisposers.add { request.dispose() }
    }

    @SuppressLint("CheckResult")
    fun loadFavorites() {
        // Results for favorites are judged by readSummaries, the list initViews and the receiver
        // give the adapter for this type.
        val request = shelfCache.loadSummaries(CollectionType.favorite, page, refreshing).subscribe(
            {
                loadingMore = false
                if (isRefreshing()) setRefreshing(false)
                setHasResults(getShelfCache().readSummaries.size > 0)
                setDataLoaded(true)
                setPage(getPage() + 1)
                shelfAdapter.notifyDataSetChanged()
                updateResultVisibility()
                baseActivity.dismissLoadingDelayed()
            },
            { e ->
                showNetworkError(e)
            }
        )
        loadDisposers.add { request.dispose() }
    }

    @SuppressLint("CheckResult")
    fun loadRead() {
        val request = shelfCache.loadSummaries(CollectionType.read, page, refreshing).subscribe(
            {
                loadingMore = false
                if (isRefreshing()) setRefreshing(false)
                // The read shelf checks the cache's summaries list, the one its adapter wraps.
                setHasResults(shelfCache.summaries.size > 0)
                setDataLoaded(true)
                setPage(getPage() + 1)
                shelfAdapter.notifyDataSetChanged()
                updateResultVisibility()
                baseActivity.dismissLoadingDelayed()
            },
            { e ->
                showNetworkError(e)
            }
        )
        loadDisposers.add { request.dispose() }
    }

    @SuppressLint("CheckResult")
    fun loadReading() {
        val request = shelfCache.loadSummaries(CollectionType.reading, page, refreshing).subscribe(
            {
                loadingMore = false
                if (isRefreshing()) setRefreshing(false)
                // The reading shelf checks readingSummaries, the one its adapter wraps.
                setHasResults(getShelfCache().readingSummaries.size > 0)
                setDataLoaded(true)
                setPage(getPage() + 1)
                shelfAdapter.notifyDataSetChanged()
                updateResultVisibility()
                baseActivity.dismissLoadingDelayed()
            },
            { e ->
                showNetworkError(e)
            }
        )
        loadDisposers.add { request.dispose() }
    }

    /**
     * Clearing dataLoaded makes the next onResume or reload retry the request. The page counter is
     * left unchanged.
     */
    private fun showNetworkError(exception: Throwable) {
        loadingMore = false
        dataLoaded = false
        baseActivity.dismissLoadingDelayed()
        // Errors of type HttpException show no popup.
        if (exception !is retrofit2.HttpException && !errorShown) {
            // Set before the popup is shown, so further failures while it is open add no second
            // popup.
            errorShown = true
            WebDialog.factory.showSimplePopup(baseActivity,
                getString(R.string.msg_error_network_title),
                getString(R.string.msg_error_network),
                object : WebDialog.Callback {
                    override fun onMessage(dialog: WebDialog, message: String) {
                        errorShown = false
                        dialog.dismiss()
                    }
                })
        }
    }

    fun registerSwitchReceiver() {
        val filter = IntentFilter()
        filter.addAction("switch_type_callback")
        filter.addAction("sort_type_callback")
        // API 33 and later take an explicit flag; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(switchReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(switchReceiver, filter)
    }

    fun getShelfCache(): MyPageSummaryState {
        return shelfCache
    }

    fun isLoadingMore(): Boolean {
        return loadingMore
    }

    fun getShelfAdapter(): BookGridShelfAdapter {
        return shelfAdapter
    }

    fun getPage(): Long {
        return page
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    fun setShelfAdapter(shelfAdapter: BookGridShelfAdapter) {
        this.shelfAdapter = shelfAdapter
    }

    fun setPage(page: Long) {
        this.page = page
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun setHasResults(hasResults: Boolean) {
        this.hasResults = hasResults
    }

    /**
     * Shows tvNoResult only when hasResults is false. It needs the view, so calling it after
     * onDestroyView throws from requireView().
     */
    fun updateResultVisibility() {
        LoggerHolder.logger.log("result: $hasResults")
        requireView().findViewById<NormalText>(R.id.tvNoResult).visibility =
            if (hasResults) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Marked before the base class inflates the layout.
        viewCreated = true
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    /**
     * Unregisters the receiver, swallowing the IllegalArgumentException thrown for one not
     * registered. It also cancels the delayed reset and disposes every pending load before the
     * view goes away.
     */
    override fun onDestroyView() {
        if (switchReceiver != null)
            try {
                baseActivity.unregisterReceiver(this.switchReceiver)
            } catch (e: IllegalArgumentException) {
                // ignored.
            }
        summaryHandler.removeCallbacksAndMessages(null)
        loadDisposers.forEach { it() }
        loadDisposers.clear()
        super.onDestroyView()
    }

}

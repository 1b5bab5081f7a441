/*
 * Shows a paged list of members in a RecyclerView, either a recommended list or the results of a
 * keyword search, both held by one MemberListPager. Each successful fetch, search or cancel builds
 * a new ListUserSearchAdapter over one of the pager's lists and installs it. Rows 0 and 1 are the
 * search box and a title, so list index is adapter position minus 2. Load-more comes from the
 * TwinklingRefreshLayout, and a per-mode page counter advances before each request and is taken
 * back on error. A broadcast receiver, registered in initViews and unregistered in onDestroy,
 * updates follow flags on rows that are on screen.
 */
package com.prinevia.flier.activities.finduser

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.adapter.list.ListUserSearchAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.fragment_find_user.*

class FindUserFragment : BaseViewFragment() {
    companion object

    // Drives tvNoResult: recomputed from the list that was just shown after each fetch, search or
    // cancel.
    var hasResult: Boolean = false
    // Starts at 0, so the first recommend fetch asks for page 1.
    private var recommendPage: Int = 0
    // performSearch sets this to 1 after the first page, so the first search load-more asks for
    // page 2.
    private var searchPage: Int = 0
    // Both fetch methods do nothing while this is true. A successful page sets it, and onLoadMore
    // and the error paths clear it.
    private var isFetching: Boolean = false

    // Chooses which list load-more pages through and which list the follow receiver edits.
    // initViews reads it to pick the adapter's data.
    var inSearchMode: Boolean = false
    // Set once a search finishes; handleBackPressed uses it to decide whether back leaves search
    // editing.
    var showCancelButton: Boolean = false
    // In this file, this and inputText are only read by the log line of cancelUserSearch.
    var isTextEmpty: Boolean = true
    var inputText: String = ""
    // The query sent with the first search and with every later search page.
    var searchKeyword: String = ""

    // Source of both member lists and their totals; every adapter here is constructed from one of
    // its lists.
    val userRepository = MemberListPager()
    // Assigned first in initViews, then replaced by a new instance after each successful fetch,
    // search or cancel.
    private lateinit var mListMemberSearchAdapter: ListUserSearchAdapter
    // Kept as a field so lastVisibleItemPosition can query it.
    lateinit var linearLayoutManager: LinearLayoutManager

    override fun getLayoutId() = R.layout.fragment_find_user

    override fun initViews() {
        LoggerHolder.logger.logVerbose("inSearchMode:" + inSearchMode)

        // Hidden until a finished fetch reports an empty list.
        tvNoResult.visibility = View.GONE

        // Pull-to-refresh stays off. Only bottom load-more is used, switched on and off by
        // refreshRecommendLoadMore and refreshSearchLoadMore.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableOverScroll(false)
        mRefreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                // Clears the guard so the fetch below always sends a request, even right after a
                // successful page.
                this@FindUserFragment.isFetching = false
                baseActivity.showLoading()
                LoggerHolder.logger.logVerbose("LoadMore inSearchMode:" + this@FindUserFragment.inSearchMode + ", lastVisibleItemPosition:" + this@FindUserFragment.lastVisibleItemPosition)
                if (this@FindUserFragment.inSearchMode) {
                    // Passes the last visible position minus 2 as the scroll target. For example,
                    // if row 21 is last on screen, the fetch scrolls to 19 after installing its
                    // new adapter.
                    this@FindUserFragment.fetchSearchResults(this@FindUserFragment.lastVisibleItemPosition - 2)
                } else {
                    this@FindUserFragment.fetchRecommendList(this@FindUserFragment.lastVisibleItemPosition - 2)
                }
                // Ends the layout's load-more state at once, while the request is still running;
                // the loading overlay covers the wait.
                refreshLayout?.finishLoadmore()
            }
        })

        mRefreshLayout.isFocusableInTouchMode = true
        // Lets the refresh layout take focus ahead of its children.
        mRefreshLayout.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        linearLayoutManager = LinearLayoutManager(context)
        userListView.layoutManager = linearLayoutManager
        userListView.itemAnimator = DefaultItemAnimator()

        // Tells the refresh layout which view's scroll end triggers load-more.
        mRefreshLayout.setTargetView(userListView)

        // Picks the list by the current mode, so a rebuilt view shows whichever list was shown
        // before.
        if (inSearchMode) {
            mListMemberSearchAdapter =
                ListUserSearchAdapter(baseActivity, this.userRepository.getSearchResults(), this)
            this.refreshSearchLoadMore()
        } else {
            mListMemberSearchAdapter =
                ListUserSearchAdapter(baseActivity, this.userRepository.getLoadedMembers(), this)
            this.refreshRecommendLoadMore()
        }
        userListView.adapter = mListMemberSearchAdapter

        // Called on every initViews; onDestroy undoes it.
        registerFollowReceiver()
    }

    override fun loadData() {
        // With recommendPage still at 0, this requests page 1.
        this.fetchRecommendList(0)

        // Analytics payload for the "view" event logged below.
        val userAction = HashMap<String, Any>()
        userAction["target"] = "categories"
        AppsFlyerLib.getInstance().logEvent(
            requireContext(),
            "view",
            userAction
        )
    }

    override fun setupListeners() {
        // Tapping the dim overlay leaves search editing.
        mAlphaView.setOnClickListener { this@FindUserFragment.leaveSearchEditing() }
    }

    /**
     * Hides the overlay and the keyboard, clears the cancel flag and redraws row 0, the search box.
     */
    private fun leaveSearchEditing() {
        this.mAlphaView.visibility = View.GONE
        this.hideKeyboard()
        this.showCancelButton = false
        val searchBoxPosition = 0
        this.mListMemberSearchAdapter.createViewHolder(this.userListView, searchBoxPosition)
        this.mListMemberSearchAdapter.notifyItemChanged(searchBoxPosition)
    }

    // Read fresh from the layout manager on every access.
    private val lastVisibleItemPosition: Int
        get() = this.linearLayoutManager.findLastVisibleItemPosition()

    private fun refreshRecommendLoadMore() {
        val listRecommendSize = this.userRepository.getLoadedMembers().size
        LoggerHolder.logger.logVerbose("listRecommendSize: $listRecommendSize, total:" + this.userRepository.getLoadTotal())
        // Load-more stays on until the list reaches the server total or 500 rows. For example, 480
        // of 1000 keeps it on, while 500 of 1000 turns it off.
        if (listRecommendSize >= this.userRepository.getLoadTotal() || listRecommendSize >= 500) {
            LoggerHolder.logger.logVerbose("Disable Loadmore")
            this.mRefreshLayout.setEnableLoadmore(false)
        } else {
            this.mRefreshLayout.setEnableLoadmore(true)
        }
    }

    private fun refreshSearchLoadMore() {
        val listSearchSize = this.userRepository.getSearchResults().size
        LoggerHolder.logger.logVerbose("listSearchSize:$listSearchSize, total:" + this.userRepository.getSearchTotal())
        // Unlike the recommend list, search results have no row cap, only the server total.
        if (listSearchSize >= this.userRepository.getSearchTotal()) {
            LoggerHolder.logger.logVerbose("Disable Loadmore")
            this.mRefreshLayout.setEnableLoadmore(false)
        } else {
            this.mRefreshLayout.setEnableLoadmore(true)
        }
    }

    private fun refreshNoResultView() {
        tvNoResult.visibility = if (this.hasResult) View.GONE else View.VISIBLE
    }

    @SuppressLint("CheckResult")
    private fun fetchRecommendList(scrollPosition: Int) {
        if (!this.isFetching) {
            LoggerHolder.logger.logVerbose("---execute fetchAll")
            // The page counter advances before the request; a failed request takes it back, so a
            // retry asks for the same page.
            this.userRepository.loadMembers(++this.recommendPage)
                    .subscribe(
                            {
                                // A false result clears isFetching and the loading overlay only.
                                if (it) {
                                    // Reads the pager's list after the page arrived, so it
                                    // reflects every page loaded so far.
                                    this.hasResult = this.userRepository.getLoadedMembers().isNotEmpty()
                                    this.isFetching = true
                                    // A new adapter on the recommend list; the mode switches back
                                    // to recommend along with it.
                                    this.mListMemberSearchAdapter = ListUserSearchAdapter(this.baseActivity, this.userRepository.getLoadedMembers(), this)
                                    this.inSearchMode = false
                                    this.userListView.adapter = mListMemberSearchAdapter
                                    this.mListMemberSearchAdapter.notifyDataSetChanged()
                                    // Restores roughly the place the user scrolled to; position 0
                                    // on the first load.
                                    this.userListView.scrollToPosition(scrollPosition)
                                    refreshRecommendLoadMore()
                                    this.refreshNoResultView()
                                    this.baseActivity.dismissLoadingDelayed()
                                } else {
                                    this.isFetching = false
                                    this.baseActivity.dismissLoadingDelayed()
                                }
                            },
                            {
                                // The no-result view and the popup are only updated when the
                                // activity is still there. hasResult and isFetching are always reset.
                                LoggerHolder.logger.logError("error at getMemberRecommendList", it)
                                this.recommendPage--
                                this.hasResult = this.userRepository.getLoadedMembers().isNotEmpty()
                                this.isFetching = false
                                this.baseActivity.dismissLoadingDelayed()
                                this.showFetchError()
                            }
                    )
        }
    }

    /**
     * Shows the no-result view and the network-error popup of a failed page, only while the
     * fragment still has a live activity.
     */
    private fun showFetchError() {
        val currentActivity = this.activity
        if (currentActivity != null && !currentActivity.isFinishing) {
            this.refreshNoResultView()
            // runOnUiThread makes sure the popup is built on the main thread, whichever thread the
            // error callback runs on.
            baseActivity.runOnUiThread {
                WebDialog.factory.showSimplePopup(
                        baseActivity,
                        "通信エラー",
                        getString(R.string.msg_error_network),
                        object : WebDialog.Callback {
                            // Any message from the popup closes it.
                            override fun onMessage(dialog: WebDialog, message: String) {
                                dialog.dismiss()
                            }
                        }
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchSearchResults(scrollPosition: Int) {
        LoggerHolder.logger.logVerbose("fetchMemberSearch")
        if (!this.isFetching) {
            LoggerHolder.logger.logVerbose("---execute fetchMemberSearch, searchKeyword: $searchKeyword")
            // The page number advances before the request, as in fetchRecommendList.
            this.userRepository.searchMembers(this.searchKeyword, ++this.searchPage)
                .subscribe(
                    {
                        // A false result only logs and clears the loading overlay.
                        if (it) {
                            this.hasResult = this.userRepository.getSearchResults().isNotEmpty()
                            // Set as in fetchRecommendList, so only onLoadMore's reset lets
                            // another page through.
                            this.isFetching = true
                            this.mListMemberSearchAdapter = ListUserSearchAdapter(
                                this.baseActivity,
                                this.userRepository.getSearchResults(),
                                this
                            )
                            this.userListView.adapter = mListMemberSearchAdapter
                            this.mListMemberSearchAdapter.notifyDataSetChanged()
                            // Same scroll-back as the recommend path, with the position computed
                            // by onLoadMore.
                            this.userListView.scrollToPosition(scrollPosition)
                            this.refreshSearchLoadMore()
                            this.refreshNoResultView()
                            this.baseActivity.dismissLoadingDelayed()
                        } else {
                            LoggerHolder.logger.logVerbose(it.toString())
                            this.baseActivity.dismissLoadingDelayed()
                        }
                    },
                    {
                        // Takes back the increment so the next load-more asks for the same page
                        // again.
                        this.searchPage--
                        this.hasResult =
                                this.userRepository.getSearchResults().isNotEmpty()
                        this.isFetching = false
                        this.baseActivity.dismissLoadingDelayed()
                        // Only shows the no-result view and the popup if the activity is still
                        // alive.
                        this.showFetchError()
                    }
                )
        }
    }

    override fun onPause() {
        LoggerHolder.logger.logVerbose("inSearchMode:$inSearchMode")
        super.onPause()
    }


    override fun handleBackPressed(): Boolean {
        // When the cancel button is showing, back leaves search editing as a tap on the overlay
        // does and returns true to consume the press. Otherwise the caller handles back.
        return if (this.showCancelButton) {
            LoggerHolder.logger.logVerbose("")
            this.leaveSearchEditing()
            true
        } else {
            false
        }
    }


    // Returns to the recommend list without any network call. It reuses the members already
    // loaded, restores the main view and recomputes load-more and the no-result view for that
    // list.
    fun cancelUserSearch() {
        LoggerHolder.logger.logVerbose("cancelUserSearch isTextEmpty: $isTextEmpty, inputText: $inputText")
        this.mAlphaView.visibility = View.GONE
        // Makes the main view visible again on the way back to the recommend list.
        this.mMainView.visibility = View.VISIBLE
        this.mListMemberSearchAdapter = ListUserSearchAdapter(
            this.baseActivity,
            this.userRepository.getLoadedMembers(),
            this
        )
        this.showCancelButton = false
        this.inSearchMode = false
        this.userListView.adapter = mListMemberSearchAdapter
        this.mListMemberSearchAdapter.notifyDataSetChanged()
        this.hasResult = this.userRepository.getLoadedMembers().isNotEmpty()
        this.refreshRecommendLoadMore()
        this.refreshNoResultView()
        this.hideKeyboard()
    }

    fun onSearchFocusChanged() {
        LoggerHolder.logger.logVerbose("focusChangeOnEditUserSearch isShowCancelButton:$showCancelButton")
        // Row 0, the search box, must be attached; findViewByPosition returns null otherwise and
        // !! throws.
        val searchBox = this.userListView.layoutManager?.findViewByPosition(0)!!
        val searchBoxHeight = searchBox.height
        LoggerHolder.logger.logVerbose("searchBoxHeight: $searchBoxHeight")

        if (this.showCancelButton) {
            (this.mAlphaView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                searchBoxHeight
            this.mAlphaView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the overlay keeps its place in the layout.
            this.mAlphaView.visibility = View.INVISIBLE
        }

        val isMain: Boolean = (this.baseActivity is MainActivity)
    }

     @SuppressLint("CheckResult")
     fun performSearch() {
        LoggerHolder.logger.logVerbose("performSearch, searchKeyword:$searchKeyword")
        this.baseActivity.showLoading()
        this.hideKeyboard()
        this.mAlphaView.visibility = View.GONE
        // Emptied first so the new results do not follow the previous query's rows.
        this.userRepository.getSearchResults().clear()
        this.userRepository.searchMembers(this.searchKeyword)
            .subscribe(
                {
                    if (it) {
                        this.hasResult = this.userRepository.getSearchResults().isNotEmpty()
                        refreshNoResultView()
                        this.mListMemberSearchAdapter = ListUserSearchAdapter(
                            this.baseActivity,
                            this.userRepository.getSearchResults(),
                            this
                        )
                        // Only a finished search shows the cancel button and enters search mode.
                        this.showCancelButton = true
                        this.inSearchMode = true
                        this.userListView.adapter = mListMemberSearchAdapter
                        this.mListMemberSearchAdapter.notifyDataSetChanged()
                        this.searchPage = 1
                        this.refreshSearchLoadMore()
                        this.baseActivity.dismissLoadingDelayed()
                    } else {
                        LoggerHolder.logger.logVerbose(it.toString())
                        this.baseActivity.dismissLoadingDelayed()
                    }
                },
                {
                    this.baseActivity.dismissLoadingDelayed()
                    val currentActivity = this.activity
                    // Stops when the fragment has no live activity, so no views are touched.
                    if (currentActivity == null || currentActivity.isFinishing) return@subscribe
                    this.mListMemberSearchAdapter =
                        ListUserSearchAdapter(
                            this.baseActivity,
                            this.userRepository.getSearchResults(),
                            this
                        )
                    // Even a failed search enters search mode with the cancel button, so the user
                    // can back out through cancelUserSearch.
                    this.showCancelButton = true
                    this.inSearchMode = true
                    this.userListView.adapter = this.mListMemberSearchAdapter
                    this.mListMemberSearchAdapter.notifyDataSetChanged()
                    // A failed search shows the no-result view with load-more off, whatever the
                    // list holds.
                    this.hasResult = false
                    this.mRefreshLayout.setEnableLoadmore(false)
                    this.refreshNoResultView()
                }
            )
    }

    // Finds the on-screen row whose user id text equals "@" plus srp_id and copies the three flags
    // into the matching item of the list that is showing. Rows that are not attached are not
    // checked.
    private val followStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action!!.equals("follow_status", ignoreCase = true)) {
                val srpId = intent.getStringExtra("srp_id")
                val isFollowing = intent.getBooleanExtra("is_following", false)
                val isRequesting = intent.getBooleanExtra("is_requesting", false)
                val isBlocking = intent.getBooleanExtra("is_blocking", false)

                val recycler = this@FindUserFragment.userListView
                val count = recycler.childCount
                // Walks only the child views the RecyclerView currently has attached.
                for (i in 0..count - 1) {
                    val itemView = this@FindUserFragment.userListView.getChildAt(i)
                    val layoutManager = this@FindUserFragment.userListView.layoutManager
                    // Converts the child view to its adapter position, which is needed to index
                    // the data list.
                    val position = layoutManager?.getPosition(itemView)!!
                    // The first two rows are the search box and the title
                    if (position < 2) {
                        LoggerHolder.logger.logVerbose("position is SearchBox or TitleText")
                        continue
                    }
                    val text = itemView.findViewById<NormalText>(R.id.userId).text

                    // For example, srp_id "abc" matches a row showing "@abc".
                    if (text == "@$srpId") {

                        LoggerHolder.logger.logVerbose("inSearchMode:" + this@FindUserFragment.inSearchMode + ", position:" + position + ", isFollowing:" + isFollowing + ", isRequesting:" + isRequesting + ", isBlocking:" + isBlocking)
                        if (this@FindUserFragment.inSearchMode) {
                            // Adapter position 5 maps to list index 3, because of the two header
                            // rows.
                            this@FindUserFragment.userRepository.getSearchResults()[position - 2].is_following =
                                isFollowing
                            this@FindUserFragment.userRepository.getSearchResults()[position - 2].is_requesting =
                                isRequesting
                            this@FindUserFragment.userRepository.getSearchResults()[position - 2].is_blocking =
                                isBlocking
                        } else {
                            this@FindUserFragment.userRepository.getLoadedMembers()[position - 2].is_following =
                                isFollowing
                            this@FindUserFragment.userRepository.getLoadedMembers()[position - 2].is_requesting =
                                isRequesting
                            this@FindUserFragment.userRepository.getLoadedMembers()[position - 2].is_blocking =
                                isBlocking
                        }

                        // Redraws only the changed row so it shows the new follow state.
                        this@FindUserFragment.mListMemberSearchAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    // Listens for "follow_status" broadcasts, which followStatusReceiver handles. Registered on
    // the activity, so it must be unregistered from that same activity.
    fun registerFollowReceiver() {
        //  on Recycler item [フォロー/リクエスト中/フォロー中/解除]
        val filter = IntentFilter()
        filter.addAction("follow_status")
        // From API 33 the receiver is registered as not exported; the app's own broadcasts still
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            baseActivity.registerReceiver(this@FindUserFragment.followStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            baseActivity.registerReceiver(this@FindUserFragment.followStatusReceiver, filter)
        }
    }

    // Removes the receiver from the activity. unregisterReceiver throws IllegalArgumentException
    // when the receiver is not registered, and that exception is caught here as a RuntimeException
    // and logged.
    override fun onDestroy() {
        LoggerHolder.logger.logVerbose("onDestroy")
        super.onDestroy()

        try {
            baseActivity.unregisterReceiver(followStatusReceiver)
        } catch (e: RuntimeException) {
            LoggerHolder.logger.logVerbose("no Receiver")
        }


    }

}

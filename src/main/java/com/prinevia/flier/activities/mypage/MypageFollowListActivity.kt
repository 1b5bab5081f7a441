/*
 * Shows a paged list of followed accounts in a RecyclerView backed by ListMemberAdapter over
 * FollowingListRepository's accounts. onCreate loads the first page, then adds a scroll listener
 * that asks loadNextPage for more when the last row becomes visible. The flags loadingMore and
 * requesting and the counter page are shared by the listener and the load callbacks to keep one
 * load in flight at a time. A receiver for "follow_status" broadcasts updates the follow buttons
 * of rows on screen, and it is unregistered in onDestroy.
 */
package com.prinevia.flier.activities.mypage

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.list.ListMemberAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import io.reactivex.functions.Consumer

class MypageFollowListActivity : BaseActivity() {

    lateinit var mListMemberAdapter: ListMemberAdapter

    lateinit var layoutManager: LinearLayoutManager

    /**
     * loadingMore stops the scroll listener from starting another load until the current one ends;
     * requesting makes loadNextPage skip the network call while set.
     */
    var loadingMore = false
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    var requesting = false

    private fun getLastVisiblePosition() =
        layoutManager.findLastVisibleItemPosition()

    private fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                val itemCount = layoutManager?.itemCount
                // Positions are zero-based, so adding 1 gives the count up to the last visible
                // row; e.g. 20 items with index 19 visible gives 20 == 20, meaning the end is
                // reached.
                val visibleItemCount = getLastVisiblePosition() + 1
                itemCount?.let {
                    if (itemCount == visibleItemCount
                        && page <= memberPaging.page
                        && !loadingMore
                    ) {
                        loadingMore = true
                        // The success handler of loadNextPage leaves requesting true, so it is
                        // cleared here; otherwise loadNextPage would take its else branch and
                        // fetch nothing.
                        requesting = false
                        loadNextPage()
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.mRecycleView).addOnScrollListener(scrollListener)

    }

    val memberPaging = FollowingListRepository()

    /**
     * The next page number to request; it starts at 1 and rises only after a successful load.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.follow_activity_layout
    }

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun onClick(v: View?) {
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MypageFollowListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setupToolbar(false, resources.getString(R.string.follow_label))
        val noDataView = findViewById<FrameLayout>(R.id.no_data_view)
        noDataView.visibility = View.GONE

        // The adapter gets memberPaging.accounts, and loads only notify it, so new rows appear
        // only through that collection.
        mListMemberAdapter = ListMemberAdapter(this, memberPaging.accounts)

        layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.mRecycleView).let {
            it.layoutManager = layoutManager
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = mListMemberAdapter
        }

        // The first page is requested before the scroll listener exists, so scrolling cannot start
        // a second load of page 1.
        loadNextPage()

        findViewById<TextView>(R.id.no_data_text).run {
            this.text = getString(R.string.no_follow_list)
        }

        setupScrollListener()


        registerFollowReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()

        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // the exception is caught and only logged.
        try {
            unregisterReceiver(followStatusReceiver)
        } catch (ex: RuntimeException) {
            LoggerHolder.getLogger().log("no Receiver")

        }
    }

    override fun onResume() {
        super.onResume()


    }

    @SuppressLint("CheckResult")
    fun loadNextPage() {
        if (!requesting) {
            requesting = true
            // The loading indicator is shown only for the first page; later pages load without it.
            if (page == 1) {
                showLoading()
            }
            memberPaging.loadFollowing(page)
                .subscribe(
                    object : Consumer<Boolean> {
                        override fun accept(result: Boolean) {
                            dismissLoadingDelayed()
                            loadingMore = false
                            requesting = true
                            mListMemberAdapter.notifyDataSetChanged()

                            updateNoDataView()
                            // page moves on only after success, so after an error the same page is
                            // requested again.
                            page++
                        }

                    },
                    object : Consumer<Throwable> {
                        override fun accept(error: Throwable) {
                            dismissLoadingDelayed()
                            updateNoDataView()
                            loadingMore = false
                            // Clearing both flags lets the next scroll to the end retry the
                            // request.
                            requesting = false
                        }

                    })
        } else {
            // A call made while a request is marked active does nothing but reset loadingMore and
            // refresh the empty view.
            loadingMore = false
            updateNoDataView()
        }

    }

    private val followStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The !! throws if the broadcast has no action; the filter only delivers
            // "follow_status".
            val action: String = intent.action!!
            when {
                action.equals("follow_status", true) -> {
                    val srpId = intent.getStringExtra("srp_id")
                    val isFollowing = intent.getBooleanExtra("is_following", false)
                    val isRequesting = intent.getBooleanExtra("is_requesting", false)
                    val isBlocking = intent.getBooleanExtra("is_blocking", false)

                    val results = findViewById<RecyclerView>(R.id.mRecycleView)
                    // Only child views currently laid out are checked, so rows off screen are not
                    // updated here.
                    val lastIndex = results.childCount - 1

                    for (i in 0..lastIndex) {
                        val item =
                            findViewById<RecyclerView>(R.id.mRecycleView)
                                .getChildAt(i)
                        val srpIdView = item.findViewById<NormalText>(R.id.userId)
                        // Rows are matched by their displayed id text, which is the srp_id
                        // prefixed with "@".
                        if (srpIdView.text == "@" + srpId) {
                            LoggerHolder.getLogger().log("srpId " + srpId + ", isFollowing" + isFollowing +
                                    ", isRequesting " + isRequesting + ", isBlocking" + isBlocking + " ")

                            val followBtn = item.findViewById<LinearLayout>(R.id.followBtn)
                            val followedBtn = item.findViewById<LinearLayout>(R.id.followedBtn)
                            val requestBtn = item.findViewById<LinearLayout>(R.id.followRequestedBtn)
                            val blockedBtn = item.findViewById<LinearLayout>(R.id.blockedBtn)

                            // Exactly one of the four buttons is shown, with following taking
                            // priority over requesting, then blocking; when all three are false
                            // the follow button shows.
                            if (isFollowing) {
                                followBtn.visibility = View.GONE
                                followedBtn.visibility = View.VISIBLE
                                requestBtn.visibility = View.GONE
                                blockedBtn.visibility = View.GONE
                            } else if (isRequesting) {
                                followBtn.visibility = View.GONE
                                followedBtn.visibility = View.GONE
                                requestBtn.visibility = View.VISIBLE
                                blockedBtn.visibility = View.GONE
                            } else if (isBlocking) {
                                followBtn.visibility = View.GONE
                                followedBtn.visibility = View.GONE
                                requestBtn.visibility = View.GONE
                                blockedBtn.visibility = View.VISIBLE
                            } else {
                                followBtn.visibility = View.VISIBLE
                                followedBtn.visibility = View.GONE
                                requestBtn.visibility = View.GONE
                                blockedBtn.visibility = View.GONE
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * フォローボタンActionReceiverの登録
     */
    fun registerFollowReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("follow_status")

        // From API 33 a receiver needs an export flag; RECEIVER_NOT_EXPORTED keeps other apps from
        // sending it broadcasts.
        if (Build.VERSION.SDK_INT >= 33) this.registerReceiver(followStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else this.registerReceiver(followStatusReceiver, intentFilter)
    }

    fun updateNoDataView() {
        // The empty view shows only when no accounts are held, so it stays hidden once any page
        // has added rows.
        findViewById<FrameLayout>(R.id.no_data_view).visibility =
            if (memberPaging.accounts.size > 0) View.GONE else View.VISIBLE
    }
}

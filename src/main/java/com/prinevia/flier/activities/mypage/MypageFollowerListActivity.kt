/*
 * Shows the signed-in user's followers in a paged RecyclerView and keeps each visible row's follow
 * buttons in step with follow-state broadcasts. onCreate wires the list to the repository's
 * accounts and requests page 1, and a scroll listener asks for the next page once the last row
 * comes into view. loadFollowers, the scroll listener and both subscribe callbacks share the page,
 * loading and isLoadingMore flags, which decide whether a request goes out. A receiver registered
 * in onCreate and unregistered in onDestroy swaps which of four buttons each matching row shows.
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

class MypageFollowerListActivity : BaseActivity() {
    val repository = FollowerListRepository()
    /**
     * Next page number to request; it starts at 1 and advances only after a successful load, so a
     * failed page is asked for again on the next attempt.
     */
    var page = 1
    /**
     * Gate for loadFollowers: a request goes out only while this is false. A successful load
     * leaves it true, so the next page is fetched only after the scroll listener resets it.
     */
    var loading = false
    /**
     * Set while a next-page request is pending and cleared by every outcome of loadFollowers, so
     * repeated scroll events do not start duplicate requests.
     */
    var isLoadingMore = false
    lateinit var mListMemberAdapter: ListMemberAdapter
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var scrollListener : RecyclerView.OnScrollListener

    private val firstVisiblePosition: Int
        get() = layoutManager.findLastVisibleItemPosition()

    override fun getLayoutId(): Int {
        return R.layout.follow_activity_layout
    }

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(false, resources.getString(R.string.follower_label))

        val emptyView = findViewById<FrameLayout>(R.id.no_data_view)
        emptyView.visibility = View.GONE
        // The adapter is built from repository.accounts and is only told to redraw after a
        // successful load.
        mListMemberAdapter = ListMemberAdapter(this, repository.accounts)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mRecycleView).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.mRecycleView).adapter = mListMemberAdapter

        // Requests page 1 straight away, which also shows the loading overlay.
        loadFollowers()

        val emptyMessage = findViewById<TextView>(R.id.no_data_text)
        emptyMessage.text = getString(R.string.no_follower_text)

        setupScrollListener()
        registerFollowStatusReceiver()
    }

    private fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastPosition = recyclerView.layoutManager?.itemCount
                // Example: with 20 rows and row 19 the last one visible, 19 + 1 equals the item
                // count of 20, so the end has been reached. If the layout manager is missing, the
                // count is null and never matches.
                val firstPosition = firstVisiblePosition + 1
                // Request the next page once the end of the list is reached
                if (lastPosition == firstPosition &&
                        page <= repository.page && !isLoadingMore) {
                    isLoadingMore = true
                    // Success left loading true, so it must be cleared here or loadFollowers would
                    // take its skip branch instead of requesting.
                    loading = false
                    loadFollowers()
                }
            }
        }

        findViewById<RecyclerView>(R.id.mRecycleView).addOnScrollListener(scrollListener)
    }

    @SuppressLint("CheckResult")
    fun loadFollowers() {
        if (!this.loading) {
            this.loading = true
            // Only the first page covers the screen with the loading view; later pages load behind
            // the visible list.
            if (this.page == 1) {
                showLoading()
            }

            this.repository.loadFollowers(this.page).subscribe(
                    { success ->
                        run {
                            dismissLoadingDelayed()
                            isLoadingMore = false
                            loading = true
                            mListMemberAdapter.notifyDataSetChanged()
                            updateEmptyView()
                            // The page advances only after the new rows are shown, so the next
                            // scroll asks for the following page.
                            page += 1
                        }
                    },
                    { error ->
                        run {
                            dismissLoadingDelayed()
                            updateEmptyView()
                            isLoadingMore = false
                            // Clearing loading lets a later scroll retry the same page number.
                            loading = false
                            LoggerHolder.logger.logVerbose("通信エラー")
                        }
                    })
        } else {
            // A request is already running or the last one succeeded without a reset, so nothing
            // is requested. The loading state and the empty view are still brought up to date.
            dismissLoadingDelayed()
            isLoadingMore = false
            updateEmptyView()
        }
    }

    /**
     * Reacts to "follow_status" broadcasts carrying a user id and three state flags, and updates
     * the rows for that user.
     */
    private val followStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action!!.equals("follow_status", true)) {
                LoggerHolder.logger.logVerbose("receive BroadCast")
                val srpId = intent.getStringExtra("srp_id")
                val isFollowing = intent.getBooleanExtra("is_following",false)
                val isRequesting = intent.getBooleanExtra("is_requesting",false)
                val isblocking = intent.getBooleanExtra("is_blocking",false)
                // Walks only the row views currently attached to the RecyclerView; rows scrolled
                // out of view are not changed here.
                for (i in 0..findViewById<RecyclerView>(R.id.mRecycleView).childCount - 1) {
                    val listView = findViewById<RecyclerView>(R.id.mRecycleView).getChildAt(i)
                    val srpIdView : NormalText = listView.findViewById(R.id.userId)
                    LoggerHolder.logger.logVerbose("srpIdView.text ${srpIdView.text}, srpId $srpId")
                    // A row matches when its shown user id equals the broadcast id with an "@"
                    // prefix.
                    if (srpIdView.text == "@$srpId") {
                        val followBtn : LinearLayout = listView.findViewById(R.id.followBtn)
                        val followedBtn : LinearLayout = listView.findViewById(R.id.followedBtn)
                        val requestBtn : LinearLayout = listView.findViewById(R.id.followRequestedBtn)
                        val blockedBtn : LinearLayout = listView.findViewById(R.id.blockedBtn)
                        LoggerHolder.logger.logVerbose("isBlocking ${isblocking}")
                        // The flags are checked in order, following, then requesting, then
                        // blocking, so exactly one of the four buttons ends up visible. With no
                        // flag set, the plain follow button is shown.
                        when {
                            isFollowing -> {
                                followBtn.visibility = View.GONE
                                followedBtn.visibility = View.VISIBLE
                                requestBtn.visibility = View.GONE
                                blockedBtn.visibility = View.GONE
                            }
                            isRequesting -> {
                                followBtn.visibility = View.GONE
                                followedBtn.visibility = View.GONE
                                requestBtn.visibility = View.VISIBLE
                                blockedBtn.visibility = View.GONE
                            }
                            isblocking -> {
                                followBtn.visibility = View.GONE
                                followedBtn.visibility = View.GONE
                                requestBtn.visibility = View.GONE
                                blockedBtn.visibility = View.VISIBLE
                            }
                            else -> {
                                LoggerHolder.logger.logVerbose("here")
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

    fun registerFollowStatusReceiver() {
        val filter = IntentFilter()
        filter.addAction("follow_status")
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from inside the app reach it.
        if (Build.VERSION.SDK_INT >= 33) this.registerReceiver(followStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else this.registerReceiver(followStatusReceiver, filter)
    }

    override fun onClick(view: View) {
    }

    override fun onDestroy() {
        super.onDestroy()

        // unregisterReceiver throws if the receiver is not registered; that case is logged and
        // otherwise ignored.
        try {
            unregisterReceiver(followStatusReceiver)
        } catch (e: RuntimeException) {
            LoggerHolder.logger.logVerbose("no Receiver")
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun updateEmptyView() {
        // An empty accounts list, such as after a failed first load, shows the "no followers"
        // panel.
        findViewById<FrameLayout>(R.id.no_data_view).visibility =
                if (repository.accounts.size > 0) View.GONE else View.VISIBLE
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MypageFollowerListActivity::class.java)
        }
    }
}

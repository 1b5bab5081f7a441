/*
 * Shows a paged list of the members that the member named by the launch intent's srp_id follows,
 * fetched through MemberFollowRepository. onCreate binds the adapter to the repository's members
 * list, requests page 1, then attaches a scroll listener that asks for the next page whenever the
 * list is scrolled to its last item. loadMembers, the scroll listener and the request callbacks
 * share the loading flag and the page counter, so only one request runs at a time and the page
 * moves on only after a success. A receiver for the follow_status action keeps the follow buttons
 * of visible rows in step with follow changes, and onDestroy disposes the pending request and
 * unregisters that receiver.
 */
package com.prinevia.flier.activities.memberspage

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

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prinevia.flier.R
import com.prinevia.flier.adapter.list.ListMemberAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText

class MemberPageFollowListActivity : BaseActivity() {
    companion object {
        val SRP_ID = "srp_id"

        /**
         * Always sets the srp_id extra, which onCreate reads with !! and so requires.
         */
        fun createIntent(context: Context, srpId: String): Intent {
            return Intent(context, MemberPageFollowListActivity::class.java).apply {
                putExtra(SRP_ID, srpId)
            }
        }
    }

    lateinit var mListMemberAdapter: ListMemberAdapter
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    var loading = false
    val repository = MemberFollowRepository()

    /**
     * Number of the next page to request. It starts at 1 and is raised only in the success
     * callback, so a failed page is requested again on the next end-of-list scroll.
     */
    var page = 1
    private var srpId = ""
    /**
     * Disposes the latest request. loadMembers sets it and onDestroy invokes it, so a late
     * response does not update views of a destroyed activity.
     */
    private var cancelRequest: (() -> Unit)? = null

    // Updates the follow buttons of every visible row that shows the member from the broadcast
    private val followStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

                // When several flags are set, following wins, then requested, then blocking. With
                // none set, only the plain follow button shows.
                if (intent.action!!.equals("follow_status", ignoreCase = true)) {
                        val srpId: String? = intent.getStringExtra("srp_id")
                        val isFollowing: Boolean =  intent.getBooleanExtra("is_following", false)
                        val isRequested: Boolean =  intent.getBooleanExtra("is_requesting", false)
                        val isBlocking: Boolean = intent.getBooleanExtra("is_blocking", false)
                        // Walks only the row views attached to the RecyclerView right now,
                        // matching a row by its userId text, which is the member id prefixed with
                        // "@".
                        for (i in 0..findViewById<RecyclerView>(R.id.mRecycleView).childCount-1){
                            val viewHolder = findViewById<RecyclerView>(R.id.mRecycleView).getChildAt(i)
                            if (viewHolder.findViewById<NormalText>(R.id.userId).text == "@$srpId") {
                                val followBtn = viewHolder.findViewById<LinearLayout>(R.id.followBtn)
                                val followedBtn = viewHolder.findViewById<LinearLayout>(R.id.followedBtn)
                                val followRequestedBtn = viewHolder.findViewById<LinearLayout>(R.id.followRequestedBtn)
                                val blockedBtn = viewHolder.findViewById<LinearLayout>(R.id.blockedBtn)
                                if (isFollowing) {
                                    followBtn.visibility = View.GONE
                                    followedBtn.visibility = View.VISIBLE
                                    followRequestedBtn.visibility = View.GONE
                                    blockedBtn.visibility = View.GONE
                                } else {
                                    if (isRequested) {
                                        followBtn.visibility = View.GONE
                                        followedBtn.visibility = View.GONE
                                        followRequestedBtn.visibility = View.VISIBLE
                                        blockedBtn.visibility = View.GONE
                                    } else {
                                        if (isBlocking) {
                                            followBtn.visibility = View.GONE
                                            followedBtn.visibility = View.GONE
                                            followRequestedBtn.visibility = View.GONE
                                            blockedBtn.visibility = View.VISIBLE
                                        } else {

                                            followBtn.visibility = View.VISIBLE
                                            followedBtn.visibility = View.GONE
                                            followRequestedBtn.visibility = View.GONE
                                            blockedBtn.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                }

        }
    }

    private fun findLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }
    private fun setupScrollListener() {

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Nullable: with no layout manager this is null, never equals an Int, and no load
                // starts.
                val totalItemCount = recyclerView.layoutManager?.itemCount
                // Turns the last visible index into a count. For example, 20 items with index 19
                // visible gives 20, which equals itemCount, so the next page loads. An empty list
                // gives -1 + 1 = 0, which also matches an itemCount of 0.
                val lastVisibleItem = findLastVisiblePosition() + 1
                // Load the next page once the end of the list is reached
                if (totalItemCount == lastVisibleItem && page <= repository.page && !this@MemberPageFollowListActivity.loading) {
                    this@MemberPageFollowListActivity.loadMembers()
                }
            }
        }

        findViewById<RecyclerView>(R.id.mRecycleView).addOnScrollListener(scrollListener)
    }


    override fun getLayoutId(): Int = R.layout.follow_activity_layout
    override fun onClick(v: View?) {
    }
    override fun getHideableView(): View =
        findViewById<View>(R.id.mBlankView)

    @SuppressLint("CheckResult")
    fun loadMembers() {
        // Stops a second request while one is in flight, whether the call comes from onCreate or
        // from the scroll listener.
        if (!loading) {
            loading = true

            // Only the first page shows the loading view. Later pages load beneath the list
            // already shown.
            if (page == 1) showLoading()

            // The adapter was built on repository.members, so notifyDataSetChanged redraws from
            // whatever that list holds after the fetch.
            val request = repository.fetchFollows(srpId, page).subscribe({
                dismissLoadingDelayed()
                // Cleared after success, so further pages load when the scroll listener sees the
                // end of the list.
                loading = false
                mListMemberAdapter.notifyDataSetChanged()
                updateEmptyView()
                page++
            }, {
                dismissLoadingDelayed()
                loading = false
                updateEmptyView()
            })
            // Holds only the latest subscription. Earlier ones have already ended, because loading
            // is cleared only in their callbacks.
            cancelRequest = { request.dispose() }

        }
    }
    fun registerFollowReceiver() {
        val filter = IntentFilter().apply { addAction("follow_status") }
        // From API 33 the flag overload is used. RECEIVER_NOT_EXPORTED keeps broadcasts sent by
        // other apps out.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(followStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(followStatusReceiver, filter)
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setupToolbar(false, resources.getString(R.string.follow_label))

        // Hidden until the first response, so the empty-state panel does not appear before any
        // data could arrive.
        findViewById<FrameLayout>(R.id.no_data_view).visibility = View.GONE

        // Throws if the extra is missing. createIntent always supplies it.
        srpId = intent.getStringExtra(SRP_ID)!!

        // The adapter must exist before loadMembers so the success callback has something to
        // notify. layoutManager is lateinit and is read by findLastVisiblePosition.
        mListMemberAdapter = ListMemberAdapter(this, repository.members)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecycleView).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.mRecycleView).setItemAnimator(DefaultItemAnimator())
        findViewById<RecyclerView>(R.id.mRecycleView).setAdapter(mListMemberAdapter)

        loadMembers()
        setupScrollListener()

        registerFollowReceiver()

    }

    override fun onDestroy() {
        // Cancels any pending fetch before teardown so its callbacks do not run against destroyed
        // views.
        cancelRequest?.invoke()
        cancelRequest = null
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException, a RuntimeException, when the
        // receiver was never registered. This happens if onCreate fails on the missing extra
        // before registerFollowReceiver runs.
        try {
            unregisterReceiver(followStatusReceiver)
        } catch (rex: RuntimeException) {
            LoggerHolder.logger.log("no Receiver")
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun updateEmptyView() {
        // Runs after both success and failure. If a later page fails, the rows already loaded
        // remain and the panel stays hidden.
        findViewById<FrameLayout>(R.id.no_data_view).visibility = if (repository.members.size > 0)  View.GONE else View.VISIBLE
    }
}

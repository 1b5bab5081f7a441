/*
 * Shows a paged list of the followers of the member named by the launch intent's srp_id, fetched
 * through MemberFollowerRepository. onCreate binds the adapter to the repository's members list,
 * requests page 1, sets the empty-state text for followers and attaches a scroll listener that
 * asks for further pages at the list's end. The loading flag and the page counter are shared by
 * loadMembers, the listener and the request callbacks, which lets one request run at a time and
 * moves the page on only after a success. A follow_status receiver updates the buttons of visible
 * rows, and onDestroy disposes the pending request before unregistering that receiver.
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
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prinevia.flier.R
import com.prinevia.flier.adapter.list.ListMemberAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText

class MemberPageFollowerListActivity : BaseActivity() {
    companion object {
        val SRP_ID = "srp_id"

        /**
         * Always puts the srp_id extra that onCreate unwraps with !!.
         */
        fun createIntent(context: Context, srpId: String): Intent {
            return Intent(context, MemberPageFollowerListActivity::class.java).apply {
                putExtra(SRP_ID, srpId)
            }
        }
    }

    lateinit var mListMemberAdapter: ListMemberAdapter
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    var loading = false
    val repository = MemberFollowerRepository()

    /**
     * Next page to fetch, starting at 1. Only a successful response raises it, so a page that
     * failed is fetched again when the list end is next reached.
     */
    var page = 1
    private var srpId = ""
    /**
     * Disposes the newest followers request. onDestroy invokes it so a response arriving later
     * does not touch this activity's views.
     */
    private var cancelFollowersRequest: (() -> Unit)? = null

    // Updates the follow buttons of every visible row that shows the member from the broadcast
    private val followStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

                // Precedence is following, then requested, then blocking, then the plain follow
                // button when no flag is set.
                if (intent.action!!.equals("follow_status", ignoreCase = true)) {
                        val srpId: String? = intent.getStringExtra("srp_id")
                        val isFollowing: Boolean =  intent.getBooleanExtra("is_following", false)
                        val isRequested: Boolean =  intent.getBooleanExtra("is_requesting", false)
                        val isBlocking: Boolean = intent.getBooleanExtra("is_blocking", false)
                        // Covers only the rows attached to the RecyclerView at this moment. A row
                        // matches when its userId text equals "@" followed by the broadcast id.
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
                // Null when no layout manager is set, and null never equals the Int below, so no
                // page loads.
                val totalItemCount = recyclerView.layoutManager?.itemCount
                // The last visible index plus one, compared with itemCount. For example, 15 items
                // with index 14 visible gives 15 == 15, so a load starts. With no items, -1 + 1 =
                // 0 matches an itemCount of 0.
                val lastVisibleItem = findLastVisiblePosition() + 1
                // Load the next page once the end of the list is reached
                if (totalItemCount == lastVisibleItem && page <= repository.page && !loading) {
                    this@MemberPageFollowerListActivity.loadMembers()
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
        // Stops overlapping requests from onCreate and the scroll listener.
        if (!loading) {
            loading = true

            // Only the first page shows the loading view. Later pages append beneath visible rows.
            if (page == 1) showLoading()

            // The adapter shares repository.members, so notifyDataSetChanged shows whatever that
            // list holds once the fetch succeeds.
            val followersRequest = repository.fetchFollowers(srpId, page).subscribe({
                dismissLoadingDelayed()
                // Cleared after success. Later pages come only from reaching the list end.
                loading = false
                mListMemberAdapter.notifyDataSetChanged()
                updateEmptyView()
                page++
            }, {
                dismissLoadingDelayed()
                loading = false
                updateEmptyView()
            })
            // Keeps only the latest subscription. Any earlier one has completed, since loading is
            // reset only in its callbacks.
            cancelFollowersRequest = { followersRequest.dispose() }

        }
    }
    fun registerFollowReceiver() {
        val filter = IntentFilter().apply { addAction("follow_status") }
        // API 33 and later use the flag overload. RECEIVER_NOT_EXPORTED blocks broadcasts from
        // other apps.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(followStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(followStatusReceiver, filter)
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setupToolbar(false, resources.getString(R.string.follower_label))

        // Kept hidden until a response arrives, so the empty-state panel cannot show during the
        // first load.
        findViewById<FrameLayout>(R.id.no_data_view).visibility = View.GONE

        // Throws when the extra is absent. createIntent always provides it.
        srpId = intent.getStringExtra(SRP_ID)!!

        // The adapter has to exist before loadMembers so its callbacks can notify it.
        // findLastVisiblePosition reads the lateinit layoutManager.
        mListMemberAdapter = ListMemberAdapter(this, repository.members)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecycleView).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.mRecycleView).setItemAnimator(DefaultItemAnimator())
        findViewById<RecyclerView>(R.id.mRecycleView).setAdapter(mListMemberAdapter)

        loadMembers()
        // Replaces the shared layout's empty-state text with the followers message. It runs before
        // any response can arrive, because the fetch completes in a callback.
        findViewById<TextView>(R.id.no_data_text).setText( getString(R.string.no_follower_text) )
        setupScrollListener()

        registerFollowReceiver()

    }

    override fun onDestroy() {
        // Stops a pending fetch so its callbacks never run after the views are torn down.
        cancelFollowersRequest?.invoke()
        cancelFollowersRequest = null
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException, a RuntimeException, if registration
        // never happened. This occurs when onCreate fails on a missing srp_id before
        // registerFollowReceiver.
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
        // Called on both success and failure. A failed later page keeps the rows already shown,
        // and the panel stays hidden.
        findViewById<FrameLayout>(R.id.no_data_view).visibility = if (repository.members.size > 0)  View.GONE else View.VISIBLE
    }
}

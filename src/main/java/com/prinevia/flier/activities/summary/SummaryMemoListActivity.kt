/*
 * Shows a paged list of memos for one summary, whose id arrives as the "summary_id" extra, in a
 * RecyclerView backed by the commentList of a CommentListLoader. loadMemos requests one page of 20
 * through a subscription, and the scroll listener calls it again once the last row is visible,
 * while the loading and refreshing flags keep two requests from running together. A broadcast
 * receiver for "comment_status" finds the on-screen row whose comment text matches and copies the
 * nice and clip state into the shared list before redrawing that row. onCreate must set
 * layoutManager and adapter before initScrollListener and loadMemos use them, and onDestroy
 * disposes the latest request and unregisters the receiver.
 */
package com.prinevia.flier.activities.summary

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.summary.ListMemoAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText

class SummaryMemoListActivity : BaseActivity() {

    /**
     * Set true after a page loads; loadMemos fetches only while it is false, so the scroll
     * listener and onResume reset it to false before calling loadMemos.
     */
    var loading = false
    /**
     * True while a request is in flight; the scroll listener and onResume check it so they never
     * start a second request.
     */
    var refreshing = false
    /**
     * Recomputed from the list size after each successful load; it decides whether the empty text
     * shows and whether onResume retries.
     */
    var hasResults = false
    var summaryId: Int = 0
    /**
     * Next page to request: it starts at 1 and goes up only on success, so after an error the same
     * page is asked for again.
     */
    var page: Int = 1


    /**
     * Holds the disposal of the most recent request only, because each loadMemos call overwrites
     * it.
     */
    private var disposeMemos: (() -> Unit)? = null

    /**
     * Its commentList is shared by reference with the adapter, and the receiver edits it by
     * adapter position.
     */
    val memoRepository = CommentListLoader()

    lateinit var layoutManager: LinearLayoutManager

    lateinit var adapter: ListMemoAdapter
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    private val commentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoggerHolder.logger.log("receiveCommentInfo")
            val action = intent.action!!
            if (action.equals("comment_status", ignoreCase = true)) {
                val cmt = intent.getStringExtra("comment")
                val nice = intent.getBooleanExtra("is_niced", false)
                val clip = intent.getBooleanExtra("is_clipped", false)
                val nice_num = intent.getIntExtra("nice_num", 0)
                val clip_num = intent.getIntExtra("clip_num", 0)
                // Only rows attached as children right now are searched, so a memo scrolled out of
                // view keeps its old counts, and every visible row with the same text is updated.
                for (i in 0..findViewById<RecyclerView>(R.id.mRecycleView).childCount - 1) {
                    val mView = findViewById<RecyclerView>(R.id.mRecycleView).getChildAt(i)
                    val mText = mView.findViewById<NormalText>(R.id.comment)
                    if (cmt == mText.text) {
                        // the child index differs from the list position once the list is scrolled
                        val position = findViewById<RecyclerView>(R.id.mRecycleView).getChildAdapterPosition(mView)
                        LoggerHolder.logger.log("comment " + cmt + ", isNiced" + nice + ", niceNum" + nice_num)
                        LoggerHolder.logger.log("position:" + position + ", isClipped:" + clip + ", clipNum:" + clip_num)
                        if (position != RecyclerView.NO_POSITION) {
                            // The adapter position indexes commentList directly because the
                            // adapter is built on that same list.
                            memoRepository.commentList.get(position).is_niced = nice
                            memoRepository.commentList.get(position).nice_count = nice_num
                            memoRepository.commentList.get(position).is_clipped = clip
                            memoRepository.commentList.get(position).clip_count = clip_num
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_summary_memo_list
    }

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    companion object {


        fun createIntent(context: Context, summaryId: Int): Intent {
            val i = Intent(context, SummaryMemoListActivity::class.java)
            i.putExtra("summary_id", summaryId)
            return i
        }
    }

    private fun findLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    private fun initScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // itemCount is the adapter's total, not the visible count: with 20 items and last
                // visible position 19, lastItem is 20, the values match and the next page loads.
                val visibleItemCount: Int? = recyclerView.layoutManager?.itemCount
                val lastItem = findLastVisiblePosition() + 1

                // load the next page once the end of the list is reached
                if (visibleItemCount == lastItem) {
                    // Requests continue only while this page counter has not passed the loader's
                    // page value.
                    if (page <= memoRepository.page) {
                        if (!refreshing) {
                            refreshing = true
                            // loading is cleared so that loadMemos really fetches instead of
                            // taking its else branch.
                            loading = false
                            loadMemos()
                        }
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.mRecycleView).addOnScrollListener(scrollListener)
    }

    @SuppressLint("CheckResult")
    fun loadMemos() {
        showLoading()
        if (!loading) {
            refreshing = true
            val subscription = memoRepository.fetchCommentList(summaryId = summaryId, pageNum = page, perPage = 20)
                    .subscribe({
                        refreshing = false
                        hasResults = memoRepository.commentList.size > 0
                        loading = true
                        // The first page replaces the adapter made in onCreate with one that has
                        // styled colors turned off.
                        if (page == 1) {
                            adapter = ListMemoAdapter(this@SummaryMemoListActivity, memoRepository.commentList)
                                    .also {
                                        adapter -> adapter.setUseStyledColors(false)
                                    }
                            val recyclerView = findViewById<RecyclerView>(R.id.mRecycleView)
                            recyclerView.setAdapter(adapter)
                        }
                        page++
                        adapter.notifyDataSetChanged()
                        updateEmptyView()
                        dismissLoadingDelayed()
                    }, {
                        LoggerHolder.logger.log("Throwable")
                        refreshing = false
                        loading = false
                        dismissLoadingDelayed()
                    })
            disposeMemos = { subscription.dispose() }
        } else {
            refreshing = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(false, "\u65b0\u7740\u306e\u5b66\u3073\u30e1\u30e2")


        // Falls back to 0 when the extra is missing.
        summaryId= intent.getIntExtra("summary_id", 0)
        findViewById<LinearLayout>(R.id.followRequestCell).setVisibility(View.GONE)

        layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.mRecycleView)
                .setLayoutManager(layoutManager)

        // An adapter must exist before the first response arrives and before the receiver can call
        // notifyItemChanged.
        adapter = ListMemoAdapter(this@SummaryMemoListActivity, memoRepository.commentList)
        findViewById<RecyclerView>(R.id.mRecycleView).setAdapter(adapter)
        initScrollListener()

        loadMemos()
        updateEmptyView()
        registerCommentReceiver()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending response from touching views after the activity is gone.
        disposeMemos?.invoke()

        val receiver = commentReceiver
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // the receiver was not registered
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries only when nothing has loaded yet and no request is running, such as after an
        // error or an empty first page.
        if (hasResults.not() && !refreshing) {
            this@SummaryMemoListActivity.loading = false
            loadMemos()
        }
    }

    fun registerCommentReceiver() {
        val filter = IntentFilter()
        filter.addAction("comment_status")
        // Registered in onCreate and released in onDestroy, so updates arrive for the whole life
        // of the activity.
        // Registered as not exported from API 33, as SummaryDoneFragment does: only the app's own
        // broadcasts reach it, and API 34 targets require the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commentReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(commentReceiver, filter)
        }
    }

    fun updateEmptyView() {
        // The message text is set only when there are no results, since the view is hidden
        // otherwise.
        findViewById<NormalText>(R.id.tvNoResult).setVisibility(if (hasResults) View.GONE else View.VISIBLE)
        if (!hasResults) {
            findViewById<NormalText>(R.id.tvNoResult).setText("\u5b66\u3073\u30e1\u30e2\u306f\u3042\u308a\u307e\u305b\u3093")
        }
    }
}

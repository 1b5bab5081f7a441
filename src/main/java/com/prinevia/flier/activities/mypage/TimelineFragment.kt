/*
 * Shows the user's timeline in a RecyclerView with endless paging, backed by a TimelineRepository
 * whose timelines list the adapter reads directly. initViews sets up the list, requests the first
 * page, attaches the scroll listener and registers a broadcast receiver. Each successful
 * loadTimeline lets the repository append rows, then refreshes the adapter and advances
 * currentPage. Paging continues while currentPage stays at or below repository.page, which the
 * repository raises only when a full page comes back. onResume can reset and reload everything,
 * and comment_status broadcasts patch reaction icons and counts on rows already on screen.
 */
package com.prinevia.flier.activities.mypage

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.adapter.mypage.TimelineListAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import io.reactivex.disposables.Disposable

class TimelineFragment : BaseViewFragment() {

    /**
     * The adapter is given this repository's timelines list itself, so rows appear by appending to
     * repository.timelines and calling notifyDataSetChanged.
     */
    val repository = TimelineRepository()
    /**
     * Checked by loadTimeline: while true, no request is made and only loadingMore is cleared.
     */
    var loading = false
    /**
     * Next page number to request; starts at 1 and is raised only after a successful load.
     */
    var currentPage = 1
    /**
     * Set by the scroll listener before a load-more and cleared however that load ends, so
     * repeated scroll-state events cannot start overlapping requests.
     */
    var loadingMore = false
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: TimelineListAdapter
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread, where
     * the delayed reload in onResume then runs.
     */
    private val reloadHandler = Handler()
    /**
     * Kept so onDestroyView can dispose the latest request.
     */
    private var timelineRequest: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.mypage_timeline_list
    }

    override fun setupListeners() {
    }

    override fun loadData() {
    }

    private fun getLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    private fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val adapterItemCount = recyclerView.layoutManager?.itemCount
                val lastVisibleItemPosition = getLastVisiblePosition()
                // Loads more only when the last item is visible and another page is expected:
                // after a first page of 20 rows, repository.page and currentPage are both 2, so 2
                // <= 2 passes; if the next page has 5 rows, repository.page stays 2 while
                // currentPage becomes 3, and paging stops. A null item count never triggers a
                // load.
                if (adapterItemCount != null && adapterItemCount == lastVisibleItemPosition + 1 && currentPage <= repository.page && !loadingMore) {
                    loadingMore = true
                    loading = false
                    loadTimeline()
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).addOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the reload, so one set flag causes one reload.
        if (SummaryReadingState.getInstance().summaryFlag) {
            // After 500 ms, empties the rows and sets both page counters back to 1 so the list is
            // fetched again from the first page.
            reloadHandler.postDelayed({
                repository.timelines.clear()
                loading = false
                currentPage = 1
                repository.page = 1
                loadTimeline()
                SummaryReadingState.getInstance().summaryFlag = false
            }, 500)
        }
    }

    override fun initViews() {
        layoutManager = LinearLayoutManager(baseActivity)
        adapter = TimelineListAdapter(baseActivity, repository.timelines)
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = adapter
        loadTimeline()
        setupScrollListener()
        // Placeholder text for tvNoResult, whose visibility updateNoResultView switches by row
        // count.
        requireView().findViewById<NormalText>(R.id.tvNoResult).text = "タイムラインに表示する項目はありません"
        registerCommentReceiver()
    }

    @SuppressLint("CheckResult")
    fun loadTimeline() {
        if (!loading) {
            baseActivity.showLoading()
            // The repository appends rows to the shared list inside its flatMap on the main
            // thread, so by the time onNext runs the adapter only needs a full refresh.
            timelineRequest = repository.loadPage(currentPage)
            .subscribe({
                loadingMore = false
                baseActivity.dismissLoadingDelayed()
                adapter.notifyDataSetChanged()
                currentPage++
                updateNoResultView()
            }, {
                // Errors leave rows and currentPage as they were, so the next scroll to the end
                // asks for the same page again.
                loadingMore = false
                baseActivity.dismissLoadingDelayed()
            })
        } else {
            loadingMore = false
        }
    }


    fun registerCommentReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("comment_status")
        }
        // From API 33 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED stops other
        // apps from delivering to it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(commentStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(commentStatusReceiver, intentFilter)
    }

    /**
     * コメントのいいね・クリップ状態を受け取り、表示中の該当コメントに反映する
     */
    private val commentStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoggerHolder.getLogger().log("receiveCommentInfo")
            when {
                intent.action!!.equals("comment_status", ignoreCase = true) -> {
                    val comment = intent.getStringExtra("comment")
                    val isNiced = intent.getBooleanExtra("is_niced", false)
                    val isClipped = intent.getBooleanExtra("is_clipped", false)
                    val niceNum = intent.getIntExtra("nice_num", 0)
                    val clipNum = intent.getIntExtra("clip_num", 0)
                    // Returns early when the fragment has no view, for example after onDestroyView
                    // while the receiver is still registered on the activity.
                    val recyclerView = view?.findViewById<RecyclerView>(R.id.mRecycleView) ?: return
                    // Index of the last attached row; with no rows it is -1 and the loop is
                    // skipped.
                    val childCount = recyclerView.childCount - 1
                    if (childCount >= 0) {
                        for (position in 0..childCount) {
                            val child = recyclerView.getChildAt(position)
                            val commentTargetView = child.findViewById<NormalText>(R.id.comment)
                            // Rows are matched by their displayed comment text, so every attached
                            // row with the same text is updated; only these views change, not the
                            // entries in repository.timelines.
                            if (comment == commentTargetView.text) {
                                val niceIcon = child.findViewById<ImageView>(R.id.reactionNiceIcon)
                                val clipIcon = child.findViewById<ImageView>(R.id.reactionClipIcon)
                                val niceNumber = child.findViewById<NormalText>(R.id.reactionNiceNumber)
                                val clipNumber = child.findViewById<NormalText>(R.id.reactionClipNumber)

                                if (isNiced) {
                                    niceIcon.setImageResource(R.drawable.memo_nice_on)
                                } else {
                                    niceIcon.setImageResource(R.drawable.memo_nice)
                                }

                                if (isClipped) {
                                    clipIcon.setImageResource(R.drawable.memo_clip_on)
                                } else {
                                    clipIcon.setImageResource(R.drawable.memo_clip)
                                }

                                // Counts come straight from the broadcast and fall back to 0 when
                                // an extra is absent.
                                niceNumber.text = niceNum.toString()
                                clipNumber.text = clipNum.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    fun updateNoResultView() {
        requireView().findViewById<NormalText>(R.id.tvNoResult).visibility = if (repository.timelines.size > 0) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        // Cancels a pending onResume reload and disposes the request, so neither reaches
        // requireView after the view is gone.
        reloadHandler.removeCallbacksAndMessages(null)
        timelineRequest?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (commentStatusReceiver != null) {
            try {
                // The receiver was registered on the activity in initViews, so it is removed from
                // the activity here, once the fragment itself is destroyed.
                baseActivity.unregisterReceiver(commentStatusReceiver)
            } catch (e: IllegalArgumentException) {
                // 未登録の場合は無視する
            }
        }
    }
}

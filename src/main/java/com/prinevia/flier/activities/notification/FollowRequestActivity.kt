/*
 * Shows a paged list of follow requests held in a FollowRequestPager. onCreate binds the
 * RecyclerView to the pager's followRequests list, installs a scroll listener and asks for the
 * first page. Each load is gated by isLoaded and isFetching, and page goes up by one only after a
 * successful fetch. The scroll listener and onResume reset isLoaded to allow the next load, and
 * onDestroy disposes pending requests.
 */
package com.prinevia.flier.activities.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.mypage.FollowRequestListAdapter
import com.prinevia.flier.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.follow_request_activity_layout.*

class FollowRequestActivity : BaseActivity() {

    companion object{
        fun createIntent(context: Context): Intent {
            return Intent(context, FollowRequestActivity::class.java)
        }
    }

    // The pager owns the accumulated followRequests list and a page counter, which the scroll
    // listener compares with the local page.
    val repository = FollowRequestPager()

    // Set after each successful fetch; onResume uses it to choose between a redraw and a reload.
    var hasItems: Boolean = false

    // Becomes true after a successful fetch and blocks loadNextPage until the scroll listener or
    // onResume resets it.
    var isLoaded = false

    // Prevents a second request from starting while one is still pending; both callbacks clear it.
    private var isFetching = false

    private val requests = CompositeDisposable()

    // The next page to request, starting at 1, so a failed page is asked for again with the same
    // number.
    var page = 1

    lateinit var layoutManager: LinearLayoutManager

    lateinit var adapter: FollowRequestListAdapter

    private lateinit var scrollListener: RecyclerView.OnScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(false, "リクエスト許可")
        layoutManager = LinearLayoutManager(this)
        mRecycleView.layoutManager = layoutManager
        adapter = FollowRequestListAdapter(this, repository.followRequests)
        mRecycleView.adapter = adapter
        adapter.notifyDataSetChanged()
        initScrollListener()
        loadNextPage()
    }


    // This is a 0-based index, and -1 when nothing is visible.
    private fun getLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }


    override fun onClick(v: View) {

    }

    private fun initScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val result = recyclerView.layoutManager?.itemCount
                // Example: with 10 items and index 9 as the last visible one, this gives 10, which
                // equals itemCount and triggers a load.
                val lastVisibleItem = getLastVisiblePosition() + 1
                // load the next page once the last item is visible
                if (result != null && result == lastVisibleItem) {
                    // Stops once a fetch comes back empty: repository.page then no longer moves ahead.
                    if (page <= repository.page) {
                        // The previous success left isLoaded true; without this reset loadNextPage
                        // would return at once.
                        isLoaded = false
                        loadNextPage()
                    }

                }
            }
        }
        mRecycleView.addOnScrollListener(scrollListener)
    }

    override fun getHideableView(): View {
        return mBlankView
    }

    @SuppressLint("CheckResult")
    fun loadNextPage() {
        if (!isLoaded && !isFetching) {
            isFetching = true
            showLoading()
            // On success the callback updates the flags, swaps in a new adapter and increments
            // page. On error it clears only isFetching, so page and isLoaded stay unchanged for a
            // retry.
            requests.add(repository.fetchFollowRequests(page).subscribe( {
                isFetching = false
                dismissLoadingDelayed()
                hasItems = repository.followRequests.size > 0
                isLoaded = true
                // Saves the layout manager state before the adapter is replaced and restores it
                // afterwards, so the list keeps its scroll position instead of jumping to the top.
                val scrollState = layoutManager.onSaveInstanceState()
                adapter = FollowRequestListAdapter(this, repository.followRequests)
                mRecycleView.adapter = adapter
                layoutManager.onRestoreInstanceState(scrollState)
                adapter.notifyDataSetChanged()
                // Example: after page 1 arrives this becomes 2, and the next scroll trigger
                // requests page 2.
                page++
            },  {
                isFetching = false
                dismissLoadingDelayed();
            }))
        }
    }

    override fun onResume() {
        super.onResume()
        // With items, only a redraw is needed; with none, the current page is fetched again.
        if (hasItems) {
            adapter.notifyDataSetChanged()
        } else {
            isLoaded = false;
            loadNextPage();
        }
    }

    override fun onDestroy() {
        // Disposing the subscriptions keeps late callbacks from touching views of a destroyed
        // activity.
        requests.clear()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.follow_request_activity_layout



}

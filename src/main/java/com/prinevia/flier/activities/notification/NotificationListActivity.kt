/*
 * Shows the notification list from a NotificationPager, with up to three header cells above it: a
 * new-recommendation cell, a read-recommendation cell and a follow-request summary. onCreate hides
 * all three cells, binds the adapter to repository.notifications, installs a scroll listener and
 * starts loadNotifications. Each successful fetch refreshes the adapter, the recommendation cells,
 * the follow-request cell and the empty text. fetchNotifications takes no page argument, so the
 * local page serves only to compare against repository.page in the scroll listener. isLoaded and
 * isLoadingMore together decide whether a new fetch may start.
 */
package com.prinevia.flier.activities.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.adapter.notification.NotificationListAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.notification.FollowRequestSummary
import com.prinevia.flier.utils.AppPrefs
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.notification_activity_list.*

class NotificationListActivity : BaseActivity() {

    companion object{
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationListActivity::class.java)
        }
    }

    val repository = NotificationPager()

    var hasItems: Boolean = false

    var isLoaded = false

    // Only the scroll listener sets this, and both fetch callbacks clear it, so at most one
    // scroll-triggered load runs at a time.
    var isLoadingMore = false

    private val requests = CompositeDisposable()

    // Counts successful fetches, starting from 1.
    var page = 1

    lateinit var layoutManager: LinearLayoutManager

    lateinit var adapter: NotificationListAdapter

    private lateinit var scrollListener: RecyclerView.OnScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(false, "通知")

        // The header cells stay hidden until fetch results decide which of them to show.
        recommendNewCell.visibility = View.GONE
        recommendReadCell.visibility = View.GONE
        followRequestCell.visibility = View.GONE

        layoutManager = LinearLayoutManager(this)
        mRecycleView.layoutManager = layoutManager
        adapter = NotificationListAdapter(this, repository.notifications)
        mRecycleView.adapter = adapter
        initScrollListener()
        loadNotifications()
        // This runs before the fetch returns, so with hasItems still false the empty text shows
        // unless repository.followRequestFound is already true. Both callbacks call it again
        // later.
        updateEmptyView()
    }

    private fun updateRecommendCell() {
        // An unset preference reads as 0, so no recommendation cell appears; other user types keep
        // the cells hidden as set in onCreate.
        val userType = AppPrefs.getInt("user_type", 0)
        // recommendations are only shown to user types 4 and 5
        if (userType == 4 || userType == 5) {
            // A null bizNotification counts as zero new items, which selects the read cell.
            val newCount = repository.bizNotification?.new_count ?: 0
            if (newCount > 0) {
                recommendNewCell.visibility = View.VISIBLE
                recommendReadCell.visibility = View.GONE
                showNewRecommendCell(newCount)
            } else {
                recommendNewCell.visibility = View.GONE
                recommendReadCell.visibility = View.VISIBLE
                showReadRecommendCell()
            }
        }

    }

    private fun getLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    private fun showNewRecommendCell(newCount: Int) {
        val strForm = getString(R.string.biz_notification_new_recommend_number)
        // Example: a count of 3 is formatted into the first string, wrapped in <b>, and placed
        // into the cell text. HtmlCompat with flags 0 (legacy mode) then renders the count in
        // bold.
        val string = String.format(strForm, newCount)
        val content = getString(R.string.biz_notification_recommend_new_cell_text, "<b>$string</b>")
        tvRecommendNewTitle.text = HtmlCompat.fromHtml(content, 0);

        // A new listener replaces the old one each time the cell is refreshed; both recommendation
        // cells open the same BizNotificationListActivity.
        recommendNewCell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = BizNotificationListActivity.createIntent(this@NotificationListActivity)
                startActivity(intent)
            }
        })

    }

    private fun showReadRecommendCell() {
        recommendReadCell.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = BizNotificationListActivity.createIntent(this@NotificationListActivity)
                startActivity(intent)
            }
        })
    }

    override fun onClick(v: View) {

    }

    private fun initScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val result = recyclerView.layoutManager?.itemCount
                // Same check as in FollowRequestActivity: 10 items with index 9 as the last
                // visible one gives 10, which matches itemCount.
                val lastVisibleItem = getLastVisiblePosition() + 1
                // load more once the last item is visible
                if (result != null && result == lastVisibleItem) {
                    if (page <= repository.page && !isLoadingMore) {
                        isLoadingMore = true
                        // Reset so that the isLoaded check in loadNotifications lets the fetch
                        // through.
                        isLoaded = false
                        loadNotifications()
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
    fun loadNotifications() {
        showLoading()
        // When data is already loaded, only the recommendation cells are refreshed and no request
        // is made.
        if (!isLoaded) {
            requests.add(repository.fetchNotifications().subscribe( {
                isLoadingMore = false
                hasItems = repository.notifications.size > 0
                isLoaded = true
                page++
                adapter.notifyDataSetChanged()

                updateRecommendCell()
                // The follow-request cell is shown only when the pager reports a summary.
                if (repository.followRequestFound) {
                    followRequestCell.visibility = View.VISIBLE
                    showFollowRequest(repository.followRequestSummary)
                } else {
                    followRequestCell.visibility = View.GONE
                }
                updateEmptyView()
                dismissLoadingDelayed()
            }, {
                // After an error, isLoaded stays false so a later scroll can retry. The cells and
                // the empty text are redrawn from whatever the pager still holds.
                isLoadingMore = false
                isLoaded = false
                dismissLoadingDelayed()
                updateRecommendCell()
                updateEmptyView()
            }))
        } else {
            updateRecommendCell()
        }
    }

    fun showFollowRequest(followRequestSummary: FollowRequestSummary) {
        try {
            val message: String
            // Example: with request_count 3 the message includes 2 for the other requesters, and
            // image_second goes into userIcon1 while image_first goes into userIcon2. With a count
            // of 1, only image_first is loaded into userIcon1, and userIcon2's visibility is not
            // changed here.
            if (repository.followRequestSummary.request_count > 1) {
                message = repository.followRequestSummary.name + "さん他" +
                        (repository.followRequestSummary.request_count - 1) + "人からフォローリクエストが届きました"
                Glide.with(this).load(repository.followRequestSummary.image_second)
                        .into(userIcon1)
                Glide.with(this).load(repository.followRequestSummary.image_first)
                        .into(userIcon2)
                userIcon2.visibility = View.VISIBLE
            } else {
                message = repository.followRequestSummary.name + "さんからフォローリクエストが届きました"
                Glide.with(this).load(repository.followRequestSummary.image_first)
                        .into(userIcon1)
            }
            followRequestText.text = message
            followRequestButton.setOnClickListener {
                val intent = FollowRequestActivity.createIntent(this@NotificationListActivity)
                startActivity(intent)
            }
        } catch (e: Exception) {

        }
    }

    fun updateEmptyView() {
        // The empty text appears only when there are no notifications and no follow-request
        // summary.
        tvNoResult.visibility = if (!hasItems && !repository.followRequestFound) View.VISIBLE else View.GONE
        if (!hasItems && !repository.followRequestFound)
            tvNoResult.text = "通知はありません"
    }

    override fun onDestroy() {
        // Disposes pending fetches so their callbacks cannot update views after destruction.
        requests.clear()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.notification_activity_list



}

package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.adapter.mypage.PickUpCommentListAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.listener.CommentActionListener
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog
import io.reactivex.rxkotlin.subscribeBy

/**
 * Activity that lists the user's comments and lets one be chosen, through the
 * CommentActionListener callback, as the pickup. Pages are requested from commentRepository into
 * the RecyclerView. Choosing a comment opens a mask overlay that posts the choice.
 */
class MypagePickupEditorActivity : BaseActivity(), CommentActionListener {

    /**
     * Set to true in onCreate but never read in this class.
     */
    private var isCreated = false

    /**
     * Prevents overlapping requests. fetchComments sets it to true, and every branch of
     * loadComments sets it back to false.
     */
    private var isLoading: Boolean = false

    val commentRepository = UserCommentRepository()

    /**
     * The next page number passed to the repository. It goes up only after a true result with a
     * non-empty list, so an error, a false result or an empty list retries the same page.
     */
    var page = 1
    /**
     * Read by updateNoResultView. The shown code only ever sets it to true, so tvNoResult stays
     * visible until the first page with comments arrives.
     */
    private var hasResult: Boolean = false

    private lateinit var commentListAdapter: PickUpCommentListAdapter

    private lateinit var scrollListener: RecyclerView.OnScrollListener


    /**
     * Must run after onCreate assigns layoutManager, because lastVisiblePosition reads that
     * lateinit field. Example: with 20 items and last visible position 19, 19 + 1 == 20 triggers a
     * fetch.
     */
    private fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires on every scroll-state change and fetches only when the layout manager's
                // value equals the last visible position plus one. fetchComments returns early
                // while a request is still in flight.
                val endPosition = recyclerView.layoutManager?.itemCount
                // Fetch the next page once the list is scrolled to its end
                if (endPosition == lastVisiblePosition() + 1) {
                    fetchComments()
                }
            }
        }
        (findViewCached(R.id.mRecycleView) as RecyclerView).addOnScrollListener(scrollListener)
    }

    /**
     * Returns mBlankView as the view that BaseActivity may hide or show.
     */
    override fun getHideableView(): View {
        return findViewCached(R.id.mBlankView)
    }

    @SuppressLint("CheckResult")
    fun fetchComments() {

        LoggerHolder.getLogger().d("fetchAll")

        // Returns early while isLoading is true. It is set before each request, so later
        // fetches wait until that request has finished.
        if (isLoading) {
            return
        }
        showLoading()
        setLoading(true)

        // The list type "open" is passed to the repository unchanged, together with the current
        // page.
        loadComments("open")
    }

    /**
     * Subscribes to a Boolean result from the repository. On error, it only clears the flag and
     * the spinner and shows no popup.
     */
    fun loadComments(type: String) {
        val observable = commentRepository.loadComments(type, page)
        observable.subscribeBy({ error ->
            LoggerHolder.getLogger().d("error: ${error.localizedMessage}")
            setLoading(false)
            dismissLoadingDelayed()
        }, onNext = { result ->
            LoggerHolder.getLogger().d("fetchAll result: ${result}")
            if (result) {
                // isLoading is cleared once the request has returned.
                setLoading(false)
                // The adapter was built from getComments() in onCreate. After page is advanced,
                // notifyDataSetChanged makes it redraw from that data.
                if (commentRepository.getComments().size > 0) {
                    // This condition is always true inside the branch, so hasResult becomes true.
                    setHasResult(commentRepository.getComments().size > 0)
                    page++
                    commentListAdapter.notifyDataSetChanged()
                    updateNoResultView()
                    dismissLoadingDelayed()
                } else {
                    // The list is still empty after a true result. The flag is cleared again (it
                    // was already cleared above), and a popup says there are no comments.
                    setLoading(false)
                    dismissLoadingDelayed()
                    WebDialog.factory.showSimplePopup(this,
                        "コメント一覧",
                        getString(R.string.no_comment_exists),
                        callback = object: WebDialog.Callback {
                            override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                                ptPopupWebView.dismiss()
                            }
                        })
                }
            } else {
                // When the result is false but comments are already listed, only the loading
                // state is reset here.
                if (commentRepository.getComments().size == 0) {
                    setLoading(false)
                    dismissLoadingDelayed()
                    WebDialog.factory.showSimplePopup(this,
                        "コメント一覧",
                        getString(R.string.no_comment_exists),
                        callback = object: WebDialog.Callback {
                            override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                                ptPopupWebView.dismiss()
                            }
                        })

                } else {
                    setLoading(false)
                    dismissLoadingDelayed()
                }
            }
        })
    }

    /**
     * commentListAdapter is lateinit. Calling this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    fun getCommentListAdapter() = commentListAdapter

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    lateinit var layoutManager: LinearLayoutManager

    /**
     * The layout manager and adapter are attached before the first fetch. The scroll listener is
     * added only after that fetch has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCreated = true

        setupToolbar(false, "私のイチオシ設定")
        layoutManager = LinearLayoutManager(this)
        (findViewCached(R.id.mRecycleView) as RecyclerView).layoutManager = layoutManager
        // The empty second argument is passed as it stands.
        commentListAdapter = PickUpCommentListAdapter(this, "", commentRepository.getComments())
        (findViewCached(R.id.mRecycleView) as RecyclerView).adapter = commentListAdapter
        commentListAdapter.clickListener = this@MypagePickupEditorActivity
        fetchComments()
        setupScrollListener()
    }

    /**
     * Redraws the list and the empty-state label each time the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        commentListAdapter.notifyDataSetChanged()
        updateNoResultView()
    }

    fun setHasResult(hasResult: Boolean) {
        this.hasResult = hasResult
    }

    fun updateNoResultView() {
        LoggerHolder.getLogger().d("result: $hasResult")
        // Example: hasResult false gives VISIBLE, so the "no result" text shows.
        val visibility = if (hasResult) View.GONE else View.VISIBLE
        findViewCached<View>(R.id.tvNoResult).visibility = visibility
    }

    /**
     * RecyclerView returns -1 when no item is visible. With an empty list, 0 == -1 + 1, so a
     * scroll-state change still triggers a fetch.
     */
    private fun lastVisiblePosition(): Int = layoutManager.findLastVisibleItemPosition()

    companion object {
        // The intent carries no extras. The screen loads everything itself.
        fun createIntent(context: Context): Intent {
            return Intent(context, MypagePickupEditorActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.mypage_pickup_layout

    /**
     * Intentionally does nothing. Clicks are handled by the listeners set in onCommentSelected.
     */
    override fun onClick(view: View?) {

    }

    /**
     * Each call replaces the btnYes and btnNo listeners, so only the comment selected last is
     * posted.
     */
    override fun onCommentSelected(comment: CommentInfo) {
        findViewCached<View>(R.id.maskView).visibility = View.VISIBLE
        val message = "『${comment.summary.title}』を「私のイチオシ」に設定しますか？"
        (findViewCached(R.id.pickupSettingText) as NormalText).text = message
        LoggerHolder.getLogger().d("comment.summary.image ${comment.summary.image}")
        Glide.with(this).load(comment.summary.image).into(findViewCached(R.id.imageSummary) as ImageView)
        findViewCached<View>(R.id.btnNo).setOnClickListener({
            findViewCached<View>(R.id.maskView).visibility = View.GONE
        })

        // Read before the lambda is built, so btnYes posts this comment's summary id even if the
        // comment object changes later.
        val summaryId = comment.summary.id
        findViewCached<View>(R.id.btnYes).setOnClickListener({
            val observable = commentRepository.postPickup(summaryId)
            // On error, a network popup appears and the mask stays visible, so the user can try
            // again.
            observable.subscribeBy({ error ->
                WebDialog.factory.showSimplePopup(this,
                    "通信エラー",
                    getString(R.string.msg_error_network),
                    callback = object: WebDialog.Callback {
                        override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                            ptPopupWebView.dismiss()
                        }
                    })
            }, onNext = { result ->
                if (result) {
                    val state = SummaryReadingState.getInstance()
                    // Marks the shared SummaryReadingState so other screens can see that a pickup
                    // was set.
                    state.summaryFlag = true
                    findViewCached<View>(R.id.maskView).visibility = View.GONE
                    WebDialog.factory.showSimplePopup(this,
                        "設定完了",
                        getString(R.string.mypage_pickup_setting_done),
                        callback = object: WebDialog.Callback {
                            override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                                ptPopupWebView.dismiss()
                            }
                        })
                }
            })
        })
    }
}

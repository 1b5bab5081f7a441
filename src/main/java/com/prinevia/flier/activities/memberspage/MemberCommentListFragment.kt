/*
 * Shows a member's comments in a paged RecyclerView and keeps the nice and clip state of the
 * visible rows in step with broadcasts. initViews wires the list to the adapter, makes the first
 * fetch, registers the receiver and adds the scroll listener. fetchComments asks the repository
 * for page pageNumber and, on success, advances the page and notifies the adapter. The scroll
 * listener, the fetch callbacks and loadMore share the isLoading and isRequesting flags to keep
 * fetches from overlapping, and compare pageNumber with repository.page to decide whether another
 * page may exist. An empty result on the first load shows a popup that closes the activity.
 */
package com.prinevia.flier.activities.memberspage

import android.os.Build
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.memberpage.MemberCommentListAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog
import com.prinevia.flier.listener.CommentActionListener

class MemberCommentListFragment : BaseViewFragment(), CommentActionListener {
    lateinit var layoutManager: LinearLayoutManager
    lateinit var mMemberCommentListAdapter: MemberCommentListAdapter
    private var isViewCreated = false
    /**
     * Next page to request, starting at 1; it is advanced only after a successful fetch that
     * leaves the comment list non-empty.
     */
    var pageNumber: Long = 1
    var hasComments = false
    /**
     * Set true after a page arrives, which makes loadMore do nothing until the scroll listener
     * clears it again.
     */
    var isLoading = false
    /**
     * Guards the scroll listener against starting a second fetch; it is set there and cleared by
     * each fetch callback, whether the fetch succeeds or fails.
     */
    var isRequesting = false
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    val repository = MemberCommentRepository()

    private val disposables = CompositeDisposable()

    companion object {
        // Bundle key under which newInstance stores the id and fetchComments reads it back.
        var srpIdKey = "srp_id"
            private set

        fun newInstance(srpId: String): MemberCommentListFragment {
            val fragment = MemberCommentListFragment()
            val args = Bundle()
            args.putString(srpIdKey, srpId)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.mypage_comment_list
    }

    override fun initViews() {
        requireView().findViewById<NormalText>(R.id.tvNoResult).setVisibility(View.GONE)
        layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = layoutManager
        // The adapter is built over repository.comments, and later fetches only call
        // notifyDataSetChanged rather than handing it a new list.
        mMemberCommentListAdapter = MemberCommentListAdapter(baseActivity, "", repository.comments)
        mMemberCommentListAdapter.listener = this
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = mMemberCommentListAdapter
        // The first fetch runs here while isLoading is still false; every later fetch is started
        // from the scroll listener.
        loadMore()
        registerCommentReceiver()
        initScrollListener()
    }

    override fun setupListeners() {

    }

    @SuppressLint("CheckResult")
    fun loadMore() {
        if (!isLoading) {
            fetchComments()
        }
    }

    @SuppressLint("CheckResult")
    fun fetchComments() {
        // The blocking spinner appears only while the list is empty, so later pages load behind
        // the rows already shown.
        if (repository.comments.size == 0) {
            baseActivity.showLoading()
        }
        // arguments!! throws if the fragment was created without arguments, and a missing key
        // yields an empty id.
        val srpId: String = arguments!!.getString(srpIdKey, "")
        disposables.add(repository.fetchMemberComments(srpId, pageNumber).subscribe(Consumer<Boolean>
        {
            if (it) {
                // isLoading stays true after a page arrives, so loadMore is blocked until the
                // scroll listener resets it.
                isLoading = true
                isRequesting = false
                if (repository.comments.size > 0) {
                    hasComments = true
                    // Example: page 1 brings 20 comments, the repository raises page to 2 and
                    // pageNumber becomes 2 here, so the scroll listener may ask for page 2.
                    pageNumber++
                    mMemberCommentListAdapter.notifyDataSetChanged()
                    updateEmptyView()
                    baseActivity.dismissLoadingDelayed()
                } else {
                    // A successful reply with no comments at all shows the popup, and confirming
                    // it closes the activity.
                    isLoading = false
                    baseActivity.dismissLoadingDelayed()
                    WebDialog.showSimplePopup(baseActivity, "コメント一覧", getString(R.string.no_comment_exists), object : WebDialog.Callback {
                        override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                            ptPopupWebView.dismiss()
                            baseActivity.finish()
                        }
                    })
                }
            } else {
                isRequesting = false
                // A failed result after rows are already shown only frees isRequesting, so
                // scrolling to the end again retries; the popup appears only when the list is
                // empty.
                if (repository.comments.size == 0) {
                    isLoading = false
                    baseActivity.dismissLoadingDelayed()
                    WebDialog.showSimplePopup(baseActivity, "コメント一覧", getString(R.string.no_comment_exists), object : WebDialog.Callback {
                        override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                            ptPopupWebView.dismiss()
                            baseActivity.finish()
                        }
                    })
                }
            }
        }, Consumer<Throwable>
        {
            // Errors only release isRequesting and hide the spinner; pageNumber and the list stay
            // as they were.
            isRequesting = false
            LoggerHolder.logger.logVerbose("error: " + it.localizedMessage)
            baseActivity.dismissLoadingDelayed()
        }))
    }

    private fun initScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount: Int? = recyclerView.layoutManager?.itemCount
                // findLastVisibleItemPosition returns -1 when no row is shown, so an empty list
                // gives 0 here and matches an item count of 0.
                val lastVisibleItem: Int = findLastVisiblePosition() + 1
                // Request the next page once the end of the list is reached
                if (totalItemCount != null && totalItemCount == lastVisibleItem && pageNumber <= repository.page) {
                    // The pageNumber check above holds only while the last page had 20 or more
                    // comments: after pages of 20 and 15, page is 2 and pageNumber is 3, so
                    // fetching stops. isLoading is cleared so that loadMore goes through.
                    if(!isRequesting) {
                        isRequesting = true
                        isLoading = false
                        loadMore()
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).addOnScrollListener(scrollListener)
    }

    private fun findLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    fun registerCommentReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("comment_status")
        // Registered on the activity rather than the fragment, and paired with the unregister in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(commentReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(commentReceiver, intentFilter)
    }

    private val commentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoggerHolder.logger.logVerbose("receiveCommentInfo")
            try {
                // intent.action!! throws on a null action, and the catch below logs that like any
                // other failure.
                if (intent.action!!.equals("comment_status", ignoreCase = true)) {
                    val comment = intent.getStringExtra("comment")
                    val isNiced = intent.getBooleanExtra("is_niced", false)
                    val isClipped = intent.getBooleanExtra("is_clipped", false)
                    val niceNum = intent.getIntExtra("nice_num", 0)
                    val clipNum = intent.getIntExtra("clip_num", 0)

                    val viewGroup: ViewGroup = requireView().findViewById<RecyclerView>(R.id.mRecycleView)
                    // Only rows currently attached to the RecyclerView are scanned, so a row
                    // scrolled off screen is not updated here; every attached row whose comment
                    // text equals the broadcast text is changed.
                    for (idx in 0..viewGroup.childCount-1) {
                        val child: View =
                            requireView().findViewById<RecyclerView>(R.id.mRecycleView).getChildAt(idx)
                        val targetComment: TextView = child.findViewById(R.id.comment)
                        if (comment == targetComment.text) {
                            LoggerHolder.logger.logVerbose("isNiced" + isNiced + ",isClipped" + isClipped + ", niceNum" + niceNum + ", clipNum" + clipNum)
                            val reactionNiceIcon: ImageView = child.findViewById(R.id.reactionNiceIcon)
                            val reactionClipIcon: ImageView = child.findViewById(R.id.reactionClipIcon)
                            val niceNumText: TextView = child.findViewById(R.id.reactionNiceNumber)
                            val clipNumText: TextView = child.findViewById(R.id.reactionClipNumber)
                            if (isNiced) reactionNiceIcon.setImageResource(R.drawable.memo_nice_on) else reactionNiceIcon.setImageResource(R.drawable.memo_nice)
                            if (isClipped) reactionClipIcon.setImageResource(R.drawable.memo_clip_on) else reactionClipIcon.setImageResource(R.drawable.memo_clip)
                            niceNumText.text = niceNum.toString()
                            clipNumText.text = clipNum.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                LoggerHolder.logger.logVerbose(e.toString())
            }
        }
    }

    fun updateEmptyView() {
        LoggerHolder.logger.logVerbose("result: " + hasComments)
        requireView().findViewById<NormalText>(R.id.tvNoResult).setVisibility(if (hasComments) View.GONE else View.VISIBLE)
    }

    override fun loadData() {

    }

    override fun onCommentSelected(comment: CommentInfo) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isViewCreated = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Disposing first stops pending fetch callbacks from touching the view or the activity
        // after destruction.
        disposables.clear()
        super.onDestroy()
        if (commentReceiver != null) {
            try {
                baseActivity.unregisterReceiver(commentReceiver)
            } catch (e: IllegalArgumentException) {
                // the receiver was not registered
            }
        }
    }
}

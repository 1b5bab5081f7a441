/*
 * Shows a paged list of the user's comments in a RecyclerView, fed by CommentRepository, whose
 * single comments list is shared by both adapters. Which comments load comes from the
 * "comment_list_type" preference: "self" loads type "self", "others" loads type "clipped", and any
 * other value loads nothing. initViews builds the list, starts the first load, adds an end-of-list
 * scroll listener for later pages and registers a receiver whose broadcast resets paging and
 * reloads from page 1. The flags loading, isLoadingMore and isMemberList are shared by all these
 * paths and decide whether a request may start and whether an adapter is replaced. onDestroyView
 * unregisters the receiver, drops a pending delayed reload and disposes a running request.
 */
package com.prinevia.flier.activities.mypage

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.adapter.memberpage.MemberCommentListAdapter
import com.prinevia.flier.adapter.mypage.CommentListAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.listener.CommentActionListener
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException

class MyPageCommentListFragment : BaseViewFragment(), CommentActionListener {

    /**
     * Both adapters wrap the same commentModel.comments list, so clearing or filling that list
     * changes what either shows once it is notified.
     */
    lateinit var commentListAdapter: CommentListAdapter
    lateinit var memberCommentListAdapter: MemberCommentListAdapter
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Set to true only after a successful page that leaves comments in the list; nothing in this
     * class sets it back to false.
     */
    var hasResult = false
    private var viewCreated = false
    var refreshing = false
    /**
     * While true, loadComments does nothing except clear isLoadingMore; a successful fetch leaves
     * it true, so the next load needs a reset first.
     */
    var loading = false
    /**
     * When true, the next successful fetch installs a fresh adapter for the loaded type instead of
     * only notifying the current one.
     */
    var isMemberList = false
    var isLoadingMore = false
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    private var errorDialogShown = false
    private var commentRequest: Disposable? = null
    /**
     * Handler() with no Looper binds to the creating thread's Looper; it carries only the delayed
     * reload posted in onResume.
     */
    private val reloadHandler = Handler()

    val commentModel = CommentRepository()

    /**
     * Next page to request: starts at 1, grows by one after each successful page that leaves
     * comments in the list, and returns to 1 on every reload.
     */
    var pageNumber = 1L

    override fun getLayoutId(): Int {
        return R.layout.mypage_comment_list
    }

    override fun loadData() {}

    override fun setupListeners() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCreated = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        fun newInstance(): MyPageCommentListFragment {
            return MyPageCommentListFragment()
        }

    }

    /**
     * Reacts to a change of list type: resets paging and the shared list, then calls the loaders
     * directly, so loadComments' loading check and loading indicator are bypassed.
     */
    private val commentTypeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            baseActivity.logAndHideView()
            refreshing = true
            loading = false
            // Forces the next successful fetch to install a new adapter, whichever type ends up
            // loading.
            isMemberList = true
            pageNumber = 1
            commentModel.page = 1
            commentModel.comments.clear()

            if (intent.action!!.equals("comment_type_callback", ignoreCase = true)) {
                // A stored value other than "self" or "others" matches no branch, so the list
                // stays cleared and nothing reloads.
                when (AppPrefs.accessor.preferences().getString("comment_list_type", "self")) {
                    "self" -> loadSelfComments()
                    "others" -> loadOthersComments()
                }
            }

        }
    }

    /*
    * Error handler
    * */
    private fun handleError(exception: Throwable) {
        // Clearing both flags lets a later scroll or reload start a new request; the empty text
        // appears only when no comments are held.
        isLoadingMore = false
        loading = false
        val noResultText = requireView().findViewById<NormalText>(R.id.tvNoResult)
        noResultText.visibility = if (commentModel.comments.size > 0) View.GONE else View.VISIBLE
        LoggerHolder.logger.log("error: " + exception.localizedMessage)
        baseActivity.dismissLoadingDelayed()
        // The flag lets only one error popup open at a time; it clears on dismiss. HttpException failures
        // get no popup.
        if (exception !is HttpException && !errorDialogShown) {
            errorDialogShown = true
            WebDialog.factory.showSimplePopup(baseActivity, getString(R.string.msg_error_network_title),
                getString(R.string.msg_error_network), object : WebDialog.Callback {
                    override fun onMessage(dialog: WebDialog, message: String) {
                        errorDialogShown = false
                        dialog.dismiss()
                    }

                })
        }

    }


    /**
     * The adapters must exist before loadComments runs, because fetchComments notifies them when
     * its request finishes.
     */
    override fun initViews() {
        layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = layoutManager
        commentListAdapter = CommentListAdapter(baseActivity, commentModel.type, commentModel.comments)
        memberCommentListAdapter = MemberCommentListAdapter(baseActivity, commentModel.type, commentModel.comments)
        commentListAdapter.commentActionListener = this
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = commentListAdapter
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).setBackgroundColor(ContextCompat.getColor(this.context!!, R.color.pale_gray))
        loadComments()
        setUpScrollListener()
        registerCommentReceiver()
    }

    private fun findLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    /**
     * Loads the next page when the scroll state changes while the last item is visible. Example:
     * 21 items with last visible position 20 give nextLimit 21, equal to the count, so a load
     * starts if pageNumber is not above commentModel.page and no load-more is running.
     */
    private fun setUpScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val adapter = recyclerView.layoutManager
                val totalItemCount = adapter?.itemCount
                val nextLimit = findLastVisiblePosition() + 1

                if (totalItemCount != null) {
                    if (totalItemCount == nextLimit) {
                        if (pageNumber <= commentModel.page) {
                            if (!isLoadingMore) {
                                isLoadingMore = true
                                // A successful fetch leaves loading true, so it is cleared here to
                                // let loadComments pass its guard.
                                loading = false
                                loadComments()
                            }
                        }
                    }
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).addOnScrollListener(scrollListener)
    }

    private fun updateNoResultView() {
        val noResultText = requireView().findViewById<NormalText>(R.id.tvNoResult)
        noResultText.visibility = if (hasResult) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        LoggerHolder.logger.log("model.type " + commentModel.type)
        if (SummaryReadingState.instance.summaryFlag) {
            // Reloads from page 1 after 500 ms and clears the flag, so the next resume does
            // not reload again.
            reloadHandler.postDelayed({
                commentModel.comments.clear()
                loading = false
                pageNumber = 1
                commentModel.page = 1
                loadComments()
                SummaryReadingState.instance.summaryFlag = false
            }, 500)
        } else {
            //Data is already loaded
            if (commentModel.comments.size > 0) {
                // "self" keeps the current adapter and just refreshes it; any other type gets a
                // new MemberCommentListAdapter over the same list, without a listener being set.
                if (commentModel.type == "self") {
                    commentListAdapter.notifyDataSetChanged()
                } else {
                    memberCommentListAdapter = MemberCommentListAdapter(baseActivity, commentModel.type, commentModel.comments)
                    requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = memberCommentListAdapter
                    memberCommentListAdapter.notifyDataSetChanged()
                }
            }
        }
        updateNoResultView()
    }

    override fun onDestroyView() {
        if (commentTypeReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, for example when the view goes away before initViews ran; that case is
            // swallowed.
            try {
                baseActivity.unregisterReceiver(commentTypeReceiver)
            } catch (illegalArg: IllegalArgumentException) {

            }
        }
        // Removes the pending 500 ms reload so it cannot run against the destroyed view.
        reloadHandler.removeCallbacksAndMessages(null)
        // A disposed request runs neither callback, so the flags and the loading indicator are
        // reset here instead.
        commentRequest?.let {
            if (!it.isDisposed) {
                it.dispose()
                loading = false
                isLoadingMore = false
                baseActivity.dismissLoadingDelayed()
            }
        }
        super.onDestroyView()
    }

    /**
     * Shared entry for the first load, scroll-driven pages and the onResume reload: shows the
     * loading indicator and dispatches by the stored list type, unless a request is already marked
     * as loading.
     */
    @SuppressLint("CheckResult")
    fun loadComments() {
        if (!loading) {
            baseActivity.showLoading()
            when (AppPrefs.accessor.preferences().getString("comment_list_type", "self")) {
                "self" -> loadSelfComments()
                "others" -> loadOthersComments()
            }
        } else {
            isLoadingMore = false
        }
    }

    /*
    * Loads the next page of comments of the given type and shows them in the list
    * */
    fun fetchComments(type: String) {
        // Set before subscribing so repeat calls to loadComments are ignored until a callback or a
        // reset clears it.
        loading = true
        val request = commentModel.loadComments(type, pageNumber)
        // The Boolean picks the branch; the comments themselves are read from
        // commentModel.comments, not from the callback value.
        commentRequest = request.subscribeBy(onError = { handleError(it) }, onSuccess = {
            if (it) {
                isLoadingMore = false
                loading = true
                LoggerHolder.logger.log("type " + type)
                if (commentModel.comments.size > 0) {
                    hasResult = commentModel.comments.size > 0
                    // Example: after the first page loads with comments, pageNumber becomes 2 and
                    // the next scroll load asks for page 2.
                    pageNumber += 1
                    when (type) {
                        "self" -> {
                            // A new CommentListAdapter is installed only after a type change
                            // flagged by isMemberList, which is then cleared so later pages only
                            // notify.
                            if (isMemberList) {
                                commentListAdapter = CommentListAdapter(baseActivity, type, commentModel.comments)
                                commentListAdapter.commentActionListener = this
                                requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = commentListAdapter
                                isMemberList = false
                            }
                            commentListAdapter.notifyDataSetChanged()
                        }
                        else -> {
                            // loadOthersComments sets isMemberList on every call, so each
                            // "clipped" page installs a new MemberCommentListAdapter with this
                            // fragment as listener.
                            if (isMemberList) {
                                memberCommentListAdapter = MemberCommentListAdapter(baseActivity, type, commentModel.comments)
                                memberCommentListAdapter.listener = this
                                requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = memberCommentListAdapter
                                isMemberList = true
                            }

                            memberCommentListAdapter.notifyDataSetChanged()
                        }
                    }
                    updateNoResultView()
                    baseActivity.dismissLoadingDelayed()
                } else {
                    isLoadingMore = false
                    baseActivity.dismissLoadingDelayed()
                    WebDialog.factory.showSimplePopup(baseActivity, "コメント一覧", getString(R.string.no_comment_exists), object : WebDialog.Callback {
                        override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                            ptPopupWebView.dismiss()
                            // Only the memo list screen closes; in the My page tab the host is the main screen.
                            if (baseActivity is MypageCommentListActivity) baseActivity.finish()
                        }

                    })
                }
            } else {
                // A false result leaves the list as it is; the no-comments popup appears only if
                // nothing has been loaded yet.
                isLoadingMore = false
                if (commentModel.comments.size == 0) {
                    baseActivity.dismissLoadingDelayed()
                    WebDialog.factory.showSimplePopup(baseActivity, "コメント一覧", getString(R.string.no_comment_exists), object : WebDialog.Callback {
                        override fun onMessage(ptPopupWebView: WebDialog, message: String) {
                            ptPopupWebView.dismiss()
                            if (baseActivity is MypageCommentListActivity) baseActivity.finish()
                        }

                    })
                }
            }
        })
    }

    /*
    * Load others comment (type "clipped")
    * */
    fun loadOthersComments() {
        // The "others" setting maps to the API type "clipped".
        commentModel.type = "clipped"
        isMemberList = true
        fetchComments(commentModel.type)
    }

    /*
    * Load Self comment
    * */
    fun loadSelfComments() {
        commentModel.type = "self"
        fetchComments(commentModel.type)
    }

    override fun onCommentSelected(comment: CommentInfo) {
    }


    /**
     * On API 33 and above the receiver is registered as not exported, so broadcasts from other
     * apps do not reach it; older versions use the two-argument form.
     */
    fun registerCommentReceiver() {
        val filter = IntentFilter()
        filter.addAction("comment_type_callback")
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(commentTypeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(commentTypeReceiver, filter)
    }
}

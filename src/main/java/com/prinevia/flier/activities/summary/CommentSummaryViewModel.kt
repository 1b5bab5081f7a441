/*
 * Holds the state of the user's comment on a summary (text, public flag, nice and clip flags and
 * counts) as LiveData for a screen, and keeps it in step with the comment service. loadSummary
 * fetches the summary-level comment and, when its text is non-empty, chains a fetch of the full
 * comment info that fills commentId and the counts; updateComment does the same after an edit. The
 * toggle methods change local state at once and call the server only once commentId is known, and
 * removeComment resets every field when the delete succeeds. Every request subscribes on the io
 * scheduler and observes on the main thread, so LiveData.value is set directly inside each
 * flatMap.
 */
package com.prinevia.flier.activities.summary

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CommentSummaryViewModel: ViewModel() {

    /**
     * Implemented by the screen; onSummaryDone is invoked only from removeComment's error handler.
     */
    interface SummaryDoneNavigator {
        fun onSummaryDone()
    }

    /**
     * A value of 0 means no comment info is loaded, and the toggles skip their server calls while
     * it stays 0. fetchCommentInfo sets it, and a successful delete resets it.
     */
    private var commentId = 0
    val comment = MutableLiveData<String>("")
    private val isOpening = MutableLiveData<Boolean>(false)
    private val isNiced = MutableLiveData<Boolean>(false)
    private val niceCount = MutableLiveData<Int>(0)
    private val isClipped = MutableLiveData<Boolean>(false)
    private val clipCount = MutableLiveData<Int>(0)
    private var navigator: SummaryDoneNavigator? = null
    fun setNavigator(summaryDoneNavigator: SummaryDoneNavigator) {
        navigator = summaryDoneNavigator
    }

    /**
     * When the result is true, this sets the text and the public flag first, then starts
     * fetchCommentInfo for the remaining fields.
     */
    private fun fetchCommentSummary(summaryId: Int): Observable<Boolean> {
        val api = CommentApi()
        return api.createCommentService()
            .getCommentSummary(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                if (it?.result == true) {
                    LoggerHolder.logger.debug("commentSummary:$it")
                    comment.value = it.comment
                    isOpening.value = it.is_opening
                    // an existing comment has further details to load
                    if (it.comment?.isNotEmpty()!!) {
                        // This nested subscription is not part of the returned stream, so its
                        // errors are only logged and the outer Observable emits without waiting
                        // for it.
                        fetchCommentInfo(summaryId).subscribeBy(onError = {
                            LoggerHolder.logger.error("summaryId:$summaryId", it)
                        })
                    }
                }

                LoggerHolder.logger.debug("result:${it.result}")
                // A false result is still emitted as a value; only transport or parse failures
                // reach onError.
                Observable.just(it.result)
            })
    }

    /**
     * When the result is true, this overwrites all seven state fields from the nested comment
     * object. Setting commentId here is what lets later toggles reach the server.
     */
    private fun fetchCommentInfo(summaryId: Int): Observable<Boolean> {
        val api = CommentApi()
        return api.createCommentService()
            .getCommentInfo(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                if (it?.result == true) {
                    LoggerHolder.logger.debug("commentInfo:$it")
                    commentId = it.comment.id
                    comment.value = it.comment.comment
                    isOpening.value = it.comment.is_opening
                    isNiced.value = it.comment.is_niced
                    niceCount.value = it.comment.nice_count
                    isClipped.value = it.comment.is_clipped
                    clipCount.value = it.comment.clip_count
                }

                LoggerHolder.logger.debug("result:${it.result}")
                Observable.just(it.result)
            })
    }

    /**
     * On success, this resets every field to the same defaults the properties start with; on a
     * false result, the state is left as it was.
     */
    private fun deleteComment3(summaryId: Int): Observable<Boolean> {
        val api = CommentApi()
        return api.createCommentService()
            .deleteComment(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                LoggerHolder.logger.debug("result:${it.result}")
                if (it?.result == true) {
                    comment.value = ""
                    isOpening.value = false
                    commentId = 0
                    isNiced.value = false
                    niceCount.value = 0
                    isClipped.value = false
                    clipCount.value = 0

                    LoggerHolder.logger.debug("deleted comment. comment:${comment.value}, isOpening:${isOpening.value}")
                }

                Observable.just(it.result)
            }
    }

    /**
     * The toggles pass commentId here, not a summary id. This method and the three below only
     * relay the flag and never touch LiveData, so the local change a toggle made stays even if the
     * server refuses it.
     */
    private fun postNice(summaryId: Int): Observable<Boolean> {
        val api = CommentApi()
        return api.createCommentService()
            .postCommentNice(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                Observable.just(it.result)
            })
    }

    private fun deleteNice(summaryId: Int): Observable<Boolean> {
        val api = CommentApi()
        return api.createCommentService()
            .deleteCommentNice(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                Observable.just(it.result)
            })
    }

    private fun postClip(summaryId: Int): Observable<Boolean> {
        val api = CommentApi()
        return api.createCommentService()
            .postCommentClip(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                Observable.just(it.result)
            })
    }

    private fun deleteClip(summaryId: Int): Observable<Boolean> {
        val api = CommentApi()
        return api.createCommentService()
            .deleteCommentClip(summaryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                Observable.just(it.result)
            })
    }

    /**
     * After this call, removeComment's error path has no navigator to notify.
     */
    fun release() {
        navigator = null
        LoggerHolder.logger.debug("taro release")
    }

    fun getCommentData(): LiveData<String> {
        return comment
    }

    /**
     * These read-only views let observers watch state that only this class changes.
     */
    val isOpeningData: LiveData<Boolean>
        get() = isOpening

    val isNicedData: LiveData<Boolean>
        get() = isNiced

    fun getNiceCountData(): LiveData<Int> {
        return niceCount
    }

    val isClippedData: LiveData<Boolean>
        get() = isClipped

    fun getClipCountData(): LiveData<Int> {
        return clipCount
    }

    @SuppressLint("CheckResult")
    fun updateComment(commentEdited: String, opening: Boolean, summaryId: Int) {
        // The edit is shown locally at once. The fetch below later overwrites it with the server's
        // values and picks up commentId.
        comment.value = commentEdited
        isOpening.value = opening
        // An empty text skips the fetch, so the nice and clip fields keep their previous values.
        if (commentEdited?.isNotEmpty()!!) {
            fetchCommentInfo(summaryId).subscribeBy(onError = {
                LoggerHolder.logger.error("summaryId:$summaryId", it)
            })
        }
    }

    @SuppressLint("CheckResult")
    fun loadSummary(summaryId: Int) {
        // The emitted result is ignored; only errors are logged.
        fetchCommentSummary(summaryId).subscribeBy(onError = {
            LoggerHolder.logger.error("summaryId:$summaryId", it)
        })
    }

    @SuppressLint("CheckResult")
    fun removeComment(summaryId: Int) {
        // The navigator is notified only from onError; success just clears the state through
        // deleteComment3.
        deleteComment3(summaryId).subscribeBy(onError = {
            LoggerHolder.logger.error("summaryId:$summaryId", it)
            if (navigator != null) {
                navigator?.onSummaryDone()
            }
        })
    }

    // the local state is updated first; the server is only told when a comment exists
    @SuppressLint("CheckResult")
    fun toggleNice() {
        LoggerHolder.logger.debug("isNiced:${isNiced.value}, count:${niceCount.value}")
        // A null isNiced counts as not niced. For example, not niced with a count of 3 becomes
        // niced with 4, then postNice(commentId) runs if an id exists. A null count stays null
        // because of ?.plus.
        if (!(isNiced.value == true)) {
            isNiced.value = true
            niceCount.value = niceCount.value?.plus(1)
            if (commentId != 0) {
                postNice(commentId).subscribeBy(onError = {
                    LoggerHolder.logger.error("commentId:$commentId", it)
                })
            }
        } else {
            isNiced.value = false
            niceCount.value = niceCount.value?.minus(1)
            if (commentId != 0) {
                deleteNice(commentId).subscribeBy(onError = {
                    LoggerHolder.logger.error("commentId:$commentId", it)
                })
            }
        }
    }

    @SuppressLint("CheckResult")
    fun toggleClip() {
        LoggerHolder.logger.debug("isClipped:${isClipped.value}, count:${clipCount.value}")
        // This mirrors toggleNice. For example, clipped with a count of 1 becomes unclipped with
        // 0, then deleteClip(commentId) runs if an id exists.
        if (!(isClipped.value == true)) {
            isClipped.value = true
            clipCount.value = clipCount.value?.plus(1)
            if (commentId != 0) {
                postClip(commentId).subscribeBy(onError = {
                    LoggerHolder.logger.error("commentId:$commentId", it)
                })
            }
        } else {
            isClipped.value = false
            clipCount.value = clipCount.value?.minus(1)
            if (commentId != 0) {
                deleteClip(commentId).subscribeBy(onError = {
                    LoggerHolder.logger.error("commentId:$commentId", it)
                })
            }
        }
    }

}

/*
 * Loads a summary's detail, the autoplay setting, the next summary and the user's own comment
 * through Rx calls that subscribe on the io scheduler and deliver on the main thread, caching
 * response fields in private vars that the getters read back. Each loader returns an
 * Observable<Boolean> of the response's result flag, and the fields are written inside flatMap, so
 * they change only when a response is emitted, on the main thread. loadSummary also hands the
 * recommended list to SummaryReadingState and, for an available reason, starts a separate history
 * post whose outcome is only logged.
 */
package com.prinevia.flier.activities.summary

import android.annotation.SuppressLint
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.apis.VoiceApi
import com.prinevia.flier.home.Availability
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.models.summary.SummaryVoice
import com.prinevia.flier.utils.LoggerHolder.logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * State is filled by the load calls below. Reading summary before loadSummary emits, or
 * nextSummary before a successful loadNextSummary, throws UninitializedPropertyAccessException.
 */
class SummaryViewModel {
    private lateinit var summary: SummaryDetail
    private var reason: Int = 0
    private var commentFlag: Boolean = false
    private var favoriteFlag: Boolean = false
    private var bookmarkFlag: Boolean = false
    private lateinit var nextSummary: SummaryVoice
    private var commentId: Int = 0
    private var recommends: List<SummaryLight> = emptyList()
    private var pickups: List<CommentInfo> = emptyList()
    /**
     * Stays 1 until loadAutoPlaySetting gets a response whose result is true.
     */
    private var repeat: Int = 1
    /**
     * Stays true until fetchMyComment gets a response whose result is true; updateCommentOpenness
     * does not change it.
     */
    private var opening: Boolean = true
    private var comment: String = ""

    fun getSummaryDetail() = summary
    fun getReason() = reason
    fun isFavoriteFlag() = favoriteFlag
    fun isBookmarkFlag() = bookmarkFlag
    fun getNextSummary() = nextSummary
    fun getCommentId() = commentId
    fun getRelatedSummaries() = recommends
    /**
     * toMutableList builds a new list on every call, so callers can edit the returned list without
     * altering the cached pickups.
     */
    fun getComments() = pickups.toMutableList()
    fun getAutoPlay() = repeat
    fun isCommentOpen() = opening
    fun getMyComment() = comment


    @SuppressLint("CheckResult")
    fun loadSummary(summaryId: Int): Observable<Boolean> {
        // Unlike the other loaders, the fields below are assigned without checking the result
        // flag, and the flag is emitted afterwards as the stream's only value.
        return SummaryApi().createSummaryInterface().getSummaryDetail(summaryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
            summary = it.summary
            recommends = it.recommends
            reason = it.reason
            commentFlag = it.flag_comment
            favoriteFlag = it.flag_favorite
            bookmarkFlag = it.flag_bookmark
            pickups = it.pickups

            // Publishes the same recommends list to the shared SummaryReadingState singleton,
            // replacing whatever list it held before.
            SummaryReadingState.instance.summaryList = recommends

            // Uses the id from the response's summary, not the summaryId argument, and runs only
            // after summary has been assigned.
            recordHistory(reason, summary.id)
            Observable.just(it.result)
        }
    }

    private fun isAvailableReason(reason: Int): Boolean {
        logger.logVerbose("record history reason: $reason")
        // Only a reason equal to Availability.AVAILABLE.id counts; any other value, including the
        // default 0 when that id differs, skips recording.
        return reason == Availability.AVAILABLE.id
    }

    @SuppressLint("CheckResult")
    private fun recordHistory(reason: Int, summaryId: Int) {
        // The history post is a separate subscription and is not chained into loadSummary's
        // stream, so its failure only reaches RecordHistoryErrorConsumer and never fails the
        // summary load.
        if (isAvailableReason(reason)) postSummaryHistory(summaryId).subscribe(RecordHistoryCreatedConsumer, RecordHistoryErrorConsumer)
    }

    private fun postSummaryHistory(summaryId: Int) = run {
        logger.logVerbose("record history id: $summaryId")
        SummaryApi().createSummaryInterface().recordSummaryHistory(summaryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(RecordHistoryResultMapper)
    }

    @SuppressLint("CheckResult")
    fun loadAutoPlaySetting() = VoiceApi().createVoiceInterface().getVoiceSetting().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
        // On a false result, repeat keeps its previous value, which is 1 if no earlier call
        // succeeded.
        if (it.result) {
            logger.logVerbose("repeat:${it.repeat}")
            repeat = it.repeat
        }
        Observable.just(it.result)
    }

    @SuppressLint("CheckResult")
    fun loadNextSummary(summaryId: Int) = VoiceApi().createVoiceInterface().getVoiceNext(summaryId.toInt()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
        // On a false result nextSummary stays unset, and getNextSummary then throws if it was
        // never set before.
        if (it.result) {
            logger.logVerbose("getVoiceNext:${it}")
            nextSummary = it.summary
        }
        Observable.just(it.result)
    }

    @SuppressLint("CheckResult")
    fun fetchMyComment(summaryId: Int) =
        CommentApi().createCommentService().getCommentSummary(summaryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
            // All three comment fields change together, and only when result is true.
            if (it.result) {
                logger.logVerbose("commendId:${it.comment_id}, comment:${it.comment}, opening:${it.is_opening}")
                commentId = it.comment_id
                comment = it.comment
                opening = it.is_opening
            }
            logger.logVerbose("result:${it.result}")
            Observable.just(it.result)
        }

    @SuppressLint("CheckResult")
    fun updateCommentOpenness(commentId: Int, opening: Boolean) = CommentApi().createCommentService().postCommentOpenness(commentId, opening).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).flatMap(PostCommentOpennessResultMapper)

    /**
     * Stateless singletons like this one are shared by every call and every instance of the view
     * model.
     */
    private object RecordHistoryResultMapper : Function<ReturnResultOnly, Observable<Boolean>> {
        override fun apply(t: ReturnResultOnly) = Observable.just(t.result)
    }

    private object RecordHistoryCreatedConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            logger.logVerbose("record history created!!!")
        }
    }

    private object RecordHistoryErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logger.logError("record history failed...", t)
        }
    }

    private object PostCommentOpennessResultMapper : Function<ReturnResultOnly, Observable<Boolean>> {
        override fun apply(t: ReturnResultOnly) = run {
            logger.logVerbose("result:${t.result}")
            Observable.just(t.result)
        }
    }
}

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

/**
 * State is filled by the load calls below. Reading summary before loadSummary emits, or
 * nextSummary before a successful loadNextVoice, throws UninitializedPropertyAccessException.
 */
class SummaryViewModel {
    lateinit var summary: SummaryDetail
    var reason: Int = 0
    var commentFlag: Boolean = false
    var favoriteFlag: Boolean = false
    var bookmarkFlag: Boolean = false
    lateinit var nextSummary: SummaryVoice
    var commentId: Int = 0
    var recommends: List<SummaryLight> = emptyList()
    var pickups: List<CommentInfo> = emptyList()
    var repeat: Int = 1
    var opening: Boolean = true
    var comment: String = ""

    @SuppressLint("CheckResult")
    fun loadSummary(summaryId: Int): h.a.h_2<Boolean> {
        return SummaryApi().createSummaryInterface().getSummaryDetail(summaryId).F(h.a.x.a.b()).w(h.a.p.b.a.a()).p {
            summary = it.summary
            recommends = it.recommends
            reason = it.reason
            commentFlag = it.flag_comment
            favoriteFlag = it.flag_favorite
            bookmarkFlag = it.flag_bookmark
            pickups = it.pickups

            // Every load replaces the recommends list held by the shared SummaryReadingState
            // singleton.
            SummaryReadingState.instance.summaryList = recommends

            // This runs after the fields are assigned and uses the loaded summary's id, not the
            // summaryId argument.
            recordHistory(reason, summary.id)
            h.a.h_2.v(it.result)
        }
    }

    private fun isAvailableReason(reason: Int): Boolean {
        logger.logVerbose("record history reason: $reason")
        return reason == Availability.AVAILABLE.id
    }

    @SuppressLint("CheckResult")
    private fun recordHistory(reason: Int, summaryId: Int) {
        // History is posted only when reason equals the AVAILABLE id. Its outcome is only logged,
        // so a failed post never changes loadSummary's result.
        if (isAvailableReason(reason)) postSummaryHistory(summaryId).B(RecordHistoryCreatedConsumer, RecordHistoryErrorConsumer)
    }

    private fun postSummaryHistory(summaryId: Int) = run {
        logger.logVerbose("record history id: $summaryId")
        SummaryApi().createSummaryInterface().recordSummaryHistory(summaryId).F(h.a.x.a.b()).w(h.a.p.b.a.a()).p(RecordHistoryResultMapper)
    }

    @SuppressLint("CheckResult")
    fun loadVoiceSetting() = VoiceApi().createVoiceInterface().getVoiceSetting().F(h.a.x.a.b()).w(h.a.p.b.a.a()).p {
        // When result is false, repeat keeps its previous value, which starts at 1.
        if (it.result) {
            logger.logVerbose("repeat:${it.repeat}")
            repeat = it.repeat
        }
        h.a.h_2.v(it.result)
    }

    @SuppressLint("CheckResult")
    fun loadNextVoice(summaryId: Long) = VoiceApi().createVoiceInterface().getVoiceNext(summaryId.toInt()).F(h.a.x.a.b()).w(h.a.p.b.a.a()).p {
        if (it.result) {
            logger.logVerbose("getVoiceNext:${it}")
            // An unsuccessful call leaves nextSummary unset, or holding the previous summary.
            nextSummary = it.summary
        }
        h.a.h_2.v(it.result)
    }

    @SuppressLint("CheckResult")
    fun loadCommentSummary(summaryId: Int) =
        CommentApi().createCommentService().getCommentSummary(summaryId).F(h.a.x.a.b()).w(h.a.p.b.a.a()).p {
            // When result is false, commentId, comment and opening keep their previous values,
            // which start at 0, "" and true.
            if (it.result) {
                logger.logVerbose("commendId:${it.comment_id}, comment:${it.comment}, opening:${it.is_opening}")
                commentId = it.comment_id
                comment = it.comment
                opening = it.is_opening
            }
            logger.logVerbose("result:${it.result}")
            h.a.h_2.v(it.result)
        }

    @SuppressLint("CheckResult")
    fun updateCommentOpenness(commentId: Int, opening: Boolean) = CommentApi().createCommentService().postCommentOpenness(commentId, opening).F(h.a.x.a.b()).w(
        h.a.p.b.a.a()).p(PostCommentOpennessResultMapper)

    private object RecordHistoryResultMapper : h.a.s.e_2<ReturnResultOnly, h.a.h_2<Boolean>> {
        override fun a(t: ReturnResultOnly) = h.a.h_2.v(t.result)
    }

    private object RecordHistoryCreatedConsumer : h.a.s.d_2<Boolean> {
        override fun a(t: Boolean) {
            logger.logVerbose("record history created!!!")
        }
    }

    private object RecordHistoryErrorConsumer : h.a.s.d_2<Throwable> {
        override fun a(t: Throwable) {
            logger.logError("record history failed...", t)
        }
    }

    private object PostCommentOpennessResultMapper : h.a.s.e_2<ReturnResultOnly, h.a.h_2<Boolean>> {
        override fun a(t: ReturnResultOnly) = run {
            logger.logVerbose("result:${t.result}")
            h.a.h_2.v(t.result)
        }
    }
}

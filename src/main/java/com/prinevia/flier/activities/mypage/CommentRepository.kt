/*
 * Wraps comment web calls in RxJava Singles that run on the io scheduler, deliver on the Android
 * main thread and reduce each server reply to its result flag. loadComments and loadCommentInfo
 * also keep state on the instance. loadComments appends new comments to comments, advances page
 * and records reading progress with SummaryReadingManager. loadCommentInfo stores the fetched
 * comment. The Nice, Clip and delete calls pass their replies through small mapper objects that
 * only unwrap the flag.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.comment.ReturnComment
import com.prinevia.flier.models.comment.ReturnCommentInfo
import com.prinevia.flier.reading.SummaryReadingManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class CommentRepository {

    /**
     * Within this class it is only incremented, by loadComments.
     */
    var page = 1
    var type   = ""
    /**
     * Accumulates across loadComments calls in arrival order; a comment already present by equals
     * is not added again.
     */
    val comments = ArrayList<CommentInfo>()
    /**
     * Set only by a successful loadCommentInfo; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var comment : CommentInfo

    @SuppressLint("CheckResult")
    fun loadComments(type: String, bookId: Long): Single<Boolean> {
        // firstOrError takes the first reply of the service stream, or fails the Single with
        // NoSuchElementException if the stream completes empty; bookId.toInt keeps only the low 32
        // bits for ids beyond Int range.
        return CommentApi().createCommentService()
            .getCommentByType(type, bookId.toInt())
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response: ReturnComment ->
                if(response.result) {
                    // A reply of 20 or more comments counts as a full page, e.g. 20 comments move
                    // page from 1 to 2, while 19 or fewer leave it unchanged.
                    if(response.comments.size > 19) page++
                    for (i in 0 until response.comments.size) {
                        val comment = response.comments[i]
                        if(!comments.contains(comment)) comments.add(comment)
                        //읽기 여부 표시
                        if(comment.summary.percent == 100) {
                            // Percent 100 marks the summary read and 0 to 99 marks it reading;
                            // values outside 0..100 mark nothing. This also runs for comments
                            // skipped above as duplicates.
                            SummaryReadingManager.getInstance().markBookRead(comment.summary.id)
                        } else if(comment.summary.percent in 0..99){
                            SummaryReadingManager.getInstance().markBookReading(comment.summary.id)
                        }
                    }
                }
                // A false result is emitted as false rather than as an error.
                Single.just(response.result)
            }
    }

    // 생각남 추가
    fun postCommentNice2(id : Int): Single<Boolean> {
        return CommentApi().createCommentService()
            .postCommentNice(id)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PostCommentNiceMapper::toResult)
    }

    // 생각 남 삭제
    fun deleteCommentNice2(id : Int): Single<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentNice(id)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(DeleteCommentNiceMapper::toResult)
    }

    // 생각 클립 추가
    fun postCommentClip2(id : Int): Single<Boolean> {
        return CommentApi().createCommentService()
            .postCommentClip(id)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PostCommentClipMapper::toResult)
    }

    // 생각 클립 삭제
    fun deleteCommentClip2(id : Int): Single<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentClip(id)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(DeleteCommentClipMapper::toResult)
    }

    // 생각 삭제
    @SuppressLint("CheckResult")
    fun deleteComment2(id : Int): Single<Boolean> {
        return CommentApi().createCommentService()
            .deleteComment(id)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(DeleteCommentMapper::toResult)
    }

    @SuppressLint("CheckResult")
    fun loadCommentInfo(commentId: Int): Single<Boolean>{
        // A successful reply replaces comment; a false result keeps the previous value, or none.
        return CommentApi().createCommentService()
            .getCommentInfo(commentId)
            .firstOrError()
            .subscribeOn (Schedulers.io())
            .observeOn (AndroidSchedulers.mainThread())
            .flatMap { response: ReturnCommentInfo ->
                if(response.result) {
                    comment = response.comment
                }
                Single.just(response.result)
            }
    }

    /**
     * Each mapper takes the reply type its service call emits and only lifts result into a Single.
     */
    object PostCommentNiceMapper {
        fun toResult(response: ReturnCommentInfo): Single<Boolean> {
            return Single.just(response.result)
        }
    }

    object DeleteCommentNiceMapper {
        fun toResult(response: ReturnResultOnly): Single<Boolean> {
            return Single.just(response.result)
        }
    }

    object PostCommentClipMapper {
        fun toResult(response: ReturnCommentInfo): Single<Boolean> {
            return Single.just(response.result)
        }
    }

    object DeleteCommentClipMapper {
        fun toResult(response: ReturnCommentInfo): Single<Boolean> {
            return Single.just(response.result)
        }
    }

    object DeleteCommentMapper {
        fun toResult(response: ReturnResultOnly): Single<Boolean> {
            return Single.just(response.result)
        }
    }



}

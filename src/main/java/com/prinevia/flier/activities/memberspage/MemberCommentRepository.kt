/*
 * Fetches a member's comments and single comment details, and sends nice and clip add and remove
 * requests, exposing each call as an Observable of the server's result flag. Each call builds a
 * fresh service, runs the request on the IO scheduler and switches to the main thread before its
 * flatMap. As a result, the mapping that appends to comments or sets commentInfo runs on the main
 * thread. comments accumulates across pages without duplicates, while page records how many pages
 * may exist so a caller can compare against it.
 */
package com.prinevia.flier.activities.memberspage

import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.annotation.SuppressLint
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.comment.ReturnComment
import com.prinevia.flier.models.comment.ReturnCommentInfo

class MemberCommentRepository {
    /**
     * Holds every fetched page in arrival order, skipping entries already present by equals.
     */
    val comments = ArrayList<CommentInfo>()
    /**
     * Raised once for each page of 20 or more comments; because it starts at 1, it stays one ahead
     * of the full pages seen.
     */
    var page: Int = 1
    /**
     * Set only by a successful fetchCommentDetail, so reading it before one completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commentInfo: CommentInfo

    fun fetchCommentDetail(srpId: String, commentId: Int): Observable<Boolean> {
        return MemberApi().createMemberService()
            .getMemberCommentDetail(srpId, commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(object :
                Function<ReturnCommentInfo,
                    Observable<Boolean>> {
                override fun apply(returnCommentInfo: ReturnCommentInfo): Observable<Boolean> {

                    if (returnCommentInfo.result) {
                        // comment!! throws if the server reports success without a comment; an
                        // exception thrown inside flatMap reaches the subscriber as an error.
                        commentInfo = returnCommentInfo.comment!!
                    }

                    return Observable.just(returnCommentInfo.result)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun fetchMemberComments(srpId: String, pageNumber: Long): Observable<Boolean> {
        // pageNumber is narrowed to Int for the service call.
        return MemberApi().createMemberService()
            .getMemberComment(srpId, pageNumber.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(object :
                Function<ReturnComment,
                    Observable<Boolean>> {
                override fun apply(returnCommentInfo: ReturnComment): Observable<Boolean> {

                    if (returnCommentInfo.result) {
                        // A page with more than 19 entries is treated as full, so another may
                        // follow: 20 comments raise page from 1 to 2, while 19 leave it unchanged.
                        if (returnCommentInfo.comments.size > 19) {
                            page++
                        }
                        for (idx in 0..returnCommentInfo.comments.size - 1) {
                            // contains relies on CommentInfo equality, so a comment repeated
                            // across pages is kept once; each check scans the whole list.
                            if (!comments.contains(returnCommentInfo.comments[idx])) {
                                comments.add(returnCommentInfo.comments[idx])
                            }
                        }
                    }
                    // The flag is emitted even when it is false, and in that case comments is left
                    // unchanged.
                    return Observable.just(returnCommentInfo.result)
                }
            })
    }

    fun postNice(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService()
            .postCommentNice(commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PostNiceMapper)
    }

    fun deleteNice(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentNice(commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(DeleteNiceMapper)
    }

    fun postClip(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService()
            .postCommentClip(commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(PostClipMapper)
    }

    fun deleteClip(commentId: Int): Observable<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentClip(commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(DeleteClipMapper)
    }

    /**
     * Each of these four mappers only forwards the response's result flag; the delete-nice call
     * replies with ReturnResultOnly and the other three with ReturnCommentInfo.
     */
    private object DeleteNiceMapper : Function<ReturnResultOnly, Observable<Boolean>> {
        override fun apply(it: ReturnResultOnly): Observable<Boolean> {
            return Observable.just(it.result)
        }
    }

    private object PostNiceMapper : Function<ReturnCommentInfo,
            Observable<Boolean>> {
        override fun apply(it: ReturnCommentInfo): Observable<Boolean> {
            return Observable.just(it.result)
        }
    }

    private object DeleteClipMapper : Function<ReturnCommentInfo,
            Observable<Boolean>> {
        override fun apply(it: ReturnCommentInfo): Observable<Boolean> {
            return Observable.just(it.result)
        }
    }

    private object PostClipMapper : Function<ReturnCommentInfo,
            Observable<Boolean>> {
        override fun apply(it: ReturnCommentInfo): Observable<Boolean> {
            return Observable.just(it.result)
        }
    }
}

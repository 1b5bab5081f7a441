package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.annotation.SuppressLint
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.comment.CommentInfo

/**
 * Keeps one growing list of comments and offers a comment fetch by type and page plus a pickup
 * post. Both calls run on an IO thread and report only the response's result flag on the main
 * thread.
 */
class UserCommentRepository {

    private val comments: ArrayList<CommentInfo> = arrayListOf()

    /**
     * Returns the live list itself, so it reflects every later append by loadComments.
     */
    fun getComments(): ArrayList<CommentInfo> {
        return comments
    }

    @SuppressLint("CheckResult")
    fun loadComments(type: String, page: Int): Observable<Boolean> {

        return CommentApi()
            .createCommentService()
            .getCommentByType(type = type, page = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result) {
                    // Appends without checking for duplicates, so loading the same page twice adds
                    // its comments twice.
                    comments.addAll(it.comments)
                }
                Observable.just(it.result)
            }
    }

    @SuppressLint("CheckResult")
    fun postPickup(
        page: Int
    ): Observable<Boolean> {
        return UserApi()
            .createUserInterface()
            .postUserPickup(
                summary_id = page
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (!it.result) {

                }

                Observable.just(it.result)
            }
    }

}

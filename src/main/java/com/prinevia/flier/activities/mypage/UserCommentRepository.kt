package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.comment.CommentInfo

class UserCommentRepository {

    /**
     * getComments() returns this same list instance, so callers see later appends.
     */
    private val comments: ArrayList<CommentInfo> = arrayListOf()

    fun getComments(): ArrayList<CommentInfo> {
        return comments
    }

    @SuppressLint("CheckResult")
    fun loadComments(type: String, page: Int): h.a.h_2<Boolean> {

        return CommentApi()
            .createCommentService()
            .getCommentList(type = type, page = page)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                // Comments are appended only when the result is true, and earlier pages stay in
                // the list.
                if (it.result) {
                    comments.addAll(it.comments)
                }
                h.a.h_2.v(it.result)
            }
    }

    @SuppressLint("CheckResult")
    fun postPickup(
        page: Int
    ): h.a.h_2<Boolean> {
        return UserApi()
            .createUserInterface()
            .postUserPickup(
                page = page
            )
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                // The result is emitted unchanged, and a false result is not thrown.
                if (!it.result) {

                }

                h.a.h_2.v(it.result)
            }
    }

}

package com.prinevia.flier.activities.memberspage

import android.annotation.SuppressLint
import com.prinevia.flier.apis.CommentApi
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.comment.ReturnComment
import com.prinevia.flier.models.comment.ReturnCommentInfo

/**
 * Keeps comments from every fetched page in one list; page marks how far the server is known to
 * have more.
 */
class MemberCommentRepository {
    val comments = ArrayList<CommentInfo>()
    /**
     * Starts at 1 and grows by one for each response holding more than 19 comments, so after two
     * full pages it is 3. A shorter page leaves it unchanged.
     */
    var page: Int = 1
    lateinit var commentInfo: CommentInfo

    fun fetchCommentDetail(srpId: String, commentId: Int): h.a.h_2<Boolean> {
        return MemberApi().createMemberService()
            .getMemberCommentDetail(srpId, commentId)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(object :
                h.a.s.e_2<ReturnCommentInfo,
                    h.a.h_2<Boolean>> {
                override fun a(returnCommentInfo: ReturnCommentInfo): h.a.h_2<Boolean> {

                    if (returnCommentInfo.result) {
                        // commentInfo is set only on success, so reading it before a successful
                        // detail fetch throws. A successful result without a comment throws here.
                        commentInfo = returnCommentInfo.comment!!
                    }

                    return h.a.h_2.v(returnCommentInfo.result)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun fetchMemberComments(srpId: String, pageNumber: Long): h.a.h_2<Boolean> {
        return MemberApi().createMemberService()
            .getMemberCommentList(srpId, pageNumber.toInt())
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(object :
                h.a.s.e_2<ReturnComment,
                    h.a.h_2<Boolean>> {
                override fun a(returnCommentInfo: ReturnComment): h.a.h_2<Boolean> {

                    if (returnCommentInfo.result) {
                        if (returnCommentInfo.comments.size > 19) {
                            page++
                        }
                        for (idx in 0..returnCommentInfo.comments.size - 1) {
                            // Skips comments already held, so re-requesting a page adds no
                            // duplicates; this relies on CommentInfo's equals.
                            if (!comments.contains(returnCommentInfo.comments[idx])) {
                                comments.add(returnCommentInfo.comments[idx])
                            }
                        }
                    }
                    return h.a.h_2.v(returnCommentInfo.result)
                }
            })
    }

    fun postNice(commentId: Int): h.a.h_2<Boolean> {
        return CommentApi().createCommentService()
            .postCommentNice(commentId)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(PostNiceMapper)
    }

    fun deleteNice(commentId: Int): h.a.h_2<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentNice(commentId)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(DeleteNiceMapper)
    }

    fun postClip(commentId: Int): h.a.h_2<Boolean> {
        return CommentApi().createCommentService()
            .postCommentClip(commentId)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(PostClipMapper)
    }

    fun deleteClip(commentId: Int): h.a.h_2<Boolean> {
        return CommentApi().createCommentService()
            .deleteCommentClip(commentId)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(DeleteClipMapper)
    }

    /**
     * Each mapper only passes on the result flag, and its input type has to match what its service
     * call returns.
     */
    private object DeleteNiceMapper : h.a.s.e_2<ReturnResultOnly, h.a.h_2<Boolean>> {
        override fun a(it: ReturnResultOnly): h.a.h_2<Boolean> {
            return h.a.h_2.v(it.result)
        }
    }

    private object PostNiceMapper : h.a.s.e_2<ReturnCommentInfo,
            h.a.h_2<Boolean>> {
        override fun a(it: ReturnCommentInfo): h.a.h_2<Boolean> {
            return h.a.h_2.v(it.result)
        }
    }

    private object DeleteClipMapper : h.a.s.e_2<ReturnCommentInfo,
            h.a.h_2<Boolean>> {
        override fun a(it: ReturnCommentInfo): h.a.h_2<Boolean> {
            return h.a.h_2.v(it.result)
        }
    }

    private object PostClipMapper : h.a.s.e_2<ReturnCommentInfo,
            h.a.h_2<Boolean>> {
        override fun a(it: ReturnCommentInfo): h.a.h_2<Boolean> {
            return h.a.h_2.v(it.result)
        }
    }
}

/*
 * Fetches one page of comments for a summary from the summary service and merges them into
 * commentList. The page counter and commentList both persist across calls. The returned Observable
 * emits the server's result flag on the main thread, after any new comments have been appended. A
 * false result leaves both the page counter and the list unchanged.
 */
package com.prinevia.flier.activities.summary

import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.models.comment.CommentInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CommentListLoader {
    var page = 1
    val commentList = ArrayList<CommentInfo>()

    fun fetchCommentList(summaryId: Int, pageNum: Int, perPage: Int): Observable<Boolean> {
        val api = SummaryApi()
        return api.createSummaryService()
            .getSummaryCommentList(summaryId, pageNum, perPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                if (it?.result == true) {
                    // a full page means more comments may follow
                    if (it?.comments?.size!! > 19) {
                        // The page advances only when at least 20 comments arrive, whatever
                        // perPage was; for example, 20 comments move page from 1 to 2.
                        page++
                    }
                    // An empty comments list gives the range 0..-1, so the loop body never runs.
                    for (i in 0..it?.comments?.size!!.minus(1)) {
                        // contains compares with CommentInfo.equals by linear scan, so refetching
                        // a page skips comments that are already held.
                        if (!commentList.contains(it?.comments?.get(i)!!)) {
                            commentList.add(it?.comments?.get(i)!!)
                        }
                    }
                }

                Observable.just(it.result)
            })
    }
}

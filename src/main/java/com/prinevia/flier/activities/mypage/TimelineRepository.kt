/*
 * Fetches timeline pages of 20 entries and accumulates them in timelines for the fragment's
 * adapter. Results arrive on the main thread, so the list is changed there. page rises only when a
 * page comes back full.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.timeline.ReturnTimeline
import com.prinevia.flier.models.timeline.Timeline

class TimelineRepository {
    val timelines = arrayListOf<Timeline>()
    var page = 1

    /**
     * The parameter shadows the field; inside the lambda, this.page is the field.
     */
    fun loadPage(page: Int): Observable<Boolean> {
        return UserApi().createUserInterface().getTimeline(page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(Function<ReturnTimeline, Observable<Boolean>> {
                if (it.result) {
                    // 20 entries (more than 19) raise page by one; fewer mean no further page is
                    // expected.
                    if (it.timeline.size > 19) {
                        this.page ++
                    }
                    for (i in 0..it.timeline.size - 1) {
                        try {
                            // Skips entries without a positive comment id, or equal to one already
                            // held, so overlapping reloads add no duplicates.
                            if (it.timeline[i].comment.id > 0 && !timelines.contains(it.timeline[i])) {
                                timelines.add(it.timeline[i])
                            }
                        } catch (e: java.lang.Exception) {
                            // 取得できない項目は読み飛ばす
                        }
                    }
                }

                // Emits the result flag even when false; the list is then left untouched.
                Observable.just(it.result)
            })
    }
}

/*
 * Fetches one page of follow requests from the user API and merges them into followRequests,
 * skipping items the list already contains. The network call runs on the io scheduler and the
 * merge runs on the main thread. The returned Observable emits the server's result flag.
 */
package com.prinevia.flier.activities.notification

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.notification.FollowRequest
import com.prinevia.flier.models.notification.ReturnFollowRequestList
import io.reactivex.Observable
import io.reactivex.functions.Function

class FollowRequestPager {
    val followRequests = ArrayList<FollowRequest>()
    var page = 1

    fun fetchFollowRequests(requestPage: Int): Observable<Boolean> {
        return UserApi().createUserInterface().getUserFollowRequest(requestPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(object : Function<ReturnFollowRequestList, Observable<Boolean>> {
                override fun apply(t: ReturnFollowRequestList): Observable<Boolean> {
                    if (t.result) {
                        if (t.requests.size > 0) {
                            // page advances only when the response carries at least one request,
                            // so an empty page leaves it unchanged.
                            page++
                        }
                        // For an empty list this range is 0..-1, which runs zero times.
                        val iterator = 0..(t.requests.size - 1)

                        for (i in iterator) {
                            if (!followRequests.contains(t.requests[i])) {
                                followRequests.add(t.requests[i])
                            }
                        }
                    }

                    return Observable.just(t.result)
                }
            })
    }
}

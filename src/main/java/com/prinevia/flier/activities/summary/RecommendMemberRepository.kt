/*
 * Loads recommended members and keyword search results from RecommendApi in pages of 20, merges
 * each successful page into one of two in-memory lists without duplicates, and posts
 * recommendations. Requests run on the IO scheduler but their results are handled on the main
 * thread, so the lists and the page counter are only changed there. Both list fetches advance the
 * same page counter, and only after a full page.
 */
package com.prinevia.flier.activities.summary

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import com.prinevia.flier.apis.RecommendApi
import com.prinevia.flier.models.user.UserAccount

class RecommendMemberRepository {
    private val pageSize = 20

    /**
     * Next page number; neither fetch reads it, since each uses its page argument and only
     * increments this field.
     */
    var page = 1
    val recommendedMembers = ArrayList<UserAccount>()
    val searchedMembers = ArrayList<UserAccount>()


    /**
     * Empties search results, for example before a new keyword; page is not reset here.
     */
    fun clearSearchedMembers() {
        searchedMembers.clear()
    }

    @SuppressLint("CheckResult")
    fun fetchRecommendedMembers(
        page: Int
    ): Observable<Boolean> {
        return RecommendApi().service.getSummaryRecommendMemberList(
            page, pageSize
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result) {
                    // A full page suggests more may follow: with pageSize 20, a response of 20
                    // members moves page from 1 to 2, while 19 leaves it unchanged.
                    if (it.members.size > pageSize - 1)
                        this.page++

                    for (i in 0..it.members.lastIndex) {
                        // Skips members already present (compared with UserAccount equality), so
                        // refetching a page adds nothing twice.
                        if (recommendedMembers.contains(it.members[i]))
                            continue

                        recommendedMembers.add(it.members[i])
                    }
                }

                // Emits the API result flag; on false neither the list nor page changes.
                Observable.just(it.result)
            }
    }

    @SuppressLint("CheckResult")
    fun searchMembers(
        keyword: String,
        page: Int
    ): Observable<Boolean> {
        return RecommendApi().service.getRecommendMemberSearch(
            keyword, page, pageSize
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result) {
                    // Increments the same counter as fetchRecommendedMembers, so searches and
                    // recommendation fetches move one shared page value.
                    if (it.members.size > pageSize - 1)
                        this.page++

                    for (i in 0..it.members.lastIndex) {
                        if (searchedMembers.contains(it.members[i]))
                            continue

                        searchedMembers.add(it.members[i])
                    }
                }

                Observable.just(it.result)
            }
    }

    @SuppressLint("CheckResult")
    fun sendRecommend(
        srpId: String,
        userId: Int,
        message: String
    ): Observable<Boolean> {
        // Emits only the server's result flag; no local list or page changes.
        return RecommendApi().service.postRecommend(
            srpId, userId, message
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { Observable.just(it.result) }
    }
}

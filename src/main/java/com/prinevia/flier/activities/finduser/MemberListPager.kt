/*
 * Keeps two paged member lists, one of recommended members and one of keyword search results,
 * together with the totals the server reports. Each call creates a member service and fetches one
 * page off the main thread. It then appends that page on the main thread and emits the response's
 * result flag. Pages pile up across calls, so callers read the growing lists through the getters.
 */
package com.prinevia.flier.activities.finduser

import android.annotation.SuppressLint
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.models.user.UserAccount
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MemberListPager {

    private val searchResults: ArrayList<UserAccount> = arrayListOf()
    private val loadedMembers: ArrayList<UserAccount> = arrayListOf()
    private var loadTotal: Int = 0
    private var searchTotal: Int = 0

    /**
     * Returns the live list itself, so callers see later appends.
     */
    fun getSearchResults() = searchResults
    fun getLoadedMembers() = loadedMembers
    fun getLoadTotal() = loadTotal
    fun getSearchTotal() = searchTotal

    @SuppressLint("CheckResult")
    fun loadMembers(page: Int): Single<Boolean> {
        val service = MemberApi().createMemberService()
        // Nothing runs until a subscriber arrives. singleOrError turns an empty or multi-item
        // stream into an error.
        return service.getRecommendMemberList(page).singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Appended whatever the result flag says, so loading the same page twice
                // duplicates members.
                loadedMembers.addAll(it.members)
                loadTotal = it.total
                return@flatMap Single.just(it.result)
            }
    }

    @SuppressLint("CheckResult")
    fun searchMembers(keyword: String, page: Int = 1): Single<Boolean> {
        val service = MemberApi().createMemberService()
        return service.getMemberSearch(keyword, page).singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result) {
                    searchResults.addAll(it.members)
                    searchTotal = it.total
                    LoggerHolder.logger.logVerbose("listMemberSearch.count: " + searchResults.size + ", total: " + searchTotal)
                } else {
                    // A failed search sets the total to zero but keeps the earlier entries in
                    // searchResults.
                    searchTotal = 0
                }
                return@flatMap Single.just(it.result)
            }
    }
}

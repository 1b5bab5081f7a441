/*
 * Loads a member's followers, 20 per request, appending new ones to members and emitting the
 * server's result flag. The request runs on the IO scheduler, and the list is updated in the
 * flatMap on the main thread.
 */
package com.prinevia.flier.activities.memberspage

import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.models.member.ReturnMemberList
import com.prinevia.flier.models.user.UserAccount

class MemberFollowerRepository {
    val members = ArrayList<UserAccount>()
    var page: Int = 1

    fun fetchFollowers(srpId: String, requestPage: Int): Observable<Boolean> {
        return MemberApi().createMemberService()
            .getMemberFollowerList(srpId, requestPage, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(object :
                Function<ReturnMemberList,
                        Observable<Boolean>> {
                override fun apply(returnList: ReturnMemberList): Observable<Boolean> {
                    // Any non-empty reply advances page, including a short final one, so only an
                    // empty reply leaves page unchanged.
                    if (returnList.members.size > 0) {
                        page++
                    }
                    // Accounts are added even when result is false, and duplicates by UserAccount
                    // equality are skipped.
                    for (idx in 0..returnList.members.size - 1) {
                        if (!members.contains(returnList.members[idx])) {
                            members.add(returnList.members[idx])
                        }
                    }
                    return Observable.just(returnList.result)
                }
            })
    }
}

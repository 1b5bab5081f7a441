/*
 * Fetches the follower list one page of 20 at a time and merges each page into the accounts list
 * on the main thread. The caller passes a page number, and the returned Observable emits the
 * response's result flag after the merge.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.UserAccount

class FollowerListRepository {

    /**
     * Grows across calls and is never cleared here, so a repeated account is skipped by equals
     * rather than added twice.
     */
    val accounts: ArrayList<UserAccount> = arrayListOf()

    var page: Int = 1

    fun loadFollowers(
        page: Int
    ): Observable<Boolean> {
        return UserApi()
            .createUserInterface()
            .getFollowerList(
                page = page,
                limit = 20
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {

                if (it.members.size > 0) {
                    // The parameter named page shadows this field, so the this. prefix is needed;
                    // an empty page leaves the counter unchanged.
                    this.page += 1
                }

                for (i in 0..(it.members.size - 1)) {
                    if (!accounts.contains(it.members[i])) {
                        accounts.add(it.members[i])
                    }
                }
                Observable.just(it.result)
            }
    }
}

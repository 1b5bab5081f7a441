/*
 * Requests the accounts being followed, 20 per page, on an IO thread and appends new ones to
 * accounts on the main thread. It emits only the response's result flag, so callers read the list
 * itself from accounts.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.UserAccount

class FollowingListRepository {

    val accounts: ArrayList<UserAccount> = arrayListOf()

    /**
     * Next page number; loadFollowing never reads it, so the caller must pass it back in.
     */
    var page: Int = 1

    fun loadFollowing(
        page: Int
    ): Observable<Boolean> {
        return UserApi()
            .createUserInterface()
            .getFollowList(
                page = page,
                limit = 20
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {

                if (it.members.size > 0) {
                    // Advances only when members arrived, so asking past the last page keeps the
                    // same number.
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

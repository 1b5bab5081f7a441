package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.UserApi

/**
 * Sends the two privacy switches with the token and emits the server's result flag on the main
 * thread.
 */
class PrivacyRepository {

    fun postPrivacy(
        favorite: Boolean,
        comment: Boolean,
        token: String
    ): Observable<Boolean> {
        return UserApi()
            .createUserInterface()
            .postUserPrivacy(
                token = token,
                is_opening = favorite,
                can_search = comment
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (!it.result) {

                }

                Observable.just(it.result)
            }
    }


}

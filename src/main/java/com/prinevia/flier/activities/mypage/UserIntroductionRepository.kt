package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.UserApi

/**
 * Posts the user's introduction text with the token on an IO thread and emits the server's result
 * flag on the main thread, leaving any reaction to failure to the subscriber.
 */
class UserIntroductionRepository {

    fun postIntroduction(
        token: String,
        introduction: String
    ): Observable<Boolean> {
        return UserApi()
            .createUserInterface()
            .postUserIntroduction(
                token = token,
                introduction = introduction
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (!it.result) {

                }

                // A false result is passed through unchanged rather than raised as an error, so
                // the subscriber's error handler sees only transport failures.
                Observable.just(it.result)
            }
    }

}

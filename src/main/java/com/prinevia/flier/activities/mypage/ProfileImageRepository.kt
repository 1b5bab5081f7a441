/*
 * Uploads a profile image string through the user API and emits the server's result flag on the
 * main thread.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.ReturnResultOnly
import io.reactivex.Observable

class ProfileImageRepository {

    private var imagePath = ""

    fun uploadProfileImage(image: String): Observable<Boolean> {
        val single = UserApi().createUserInterface().postProfileImage(image)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // A false result arrives as the emitted value. A network or parsing failure passes
                // through flatMap as onError instead.
                ResultMapper.mapResult(it)
            }
        return single
    }

    private object ResultMapper {
        fun mapResult(it: ReturnResultOnly): Observable<Boolean> {

            return Observable.just(it.result)
        }
    }

}

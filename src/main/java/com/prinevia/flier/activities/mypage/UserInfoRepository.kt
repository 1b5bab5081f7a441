/*
 * Wraps user-account calls from UserApi as RxJava Observables that run the request on the io
 * scheduler and deliver on the Android main thread, mapping each response to its Boolean result
 * field. fetchUserInfo also stores the full response in userInfo, so that field may be read only
 * after its Observable has emitted; reading the lateinit field earlier throws.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.annotation.SuppressLint
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.ReturnResultAndToken
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.user.ReturnUserInfo

class UserInfoRepository {
    /**
     * Assigned only inside fetchUserInfo's flatMap, on the main thread, after the response
     * arrives.
     */
    lateinit var userInfo: ReturnUserInfo

    // ask the server to check the given email
    fun checkEmailExists(email: String): Observable<Boolean> {
        // A new API interface is created on each call, and nothing is sent until the caller
        // subscribes.
        return UserApi().createUserInterface().getUserCheckEmail(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { result: ReturnResultOnly -> Observable.just(result.result) }
    }

    // ask the server to check the given srpId
    fun checkSrpIdExists(srpIdStr: String): Observable<Boolean> {
        return UserApi().createUserInterface().getUserCheckSrpId(srpIdStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { result: ReturnResultOnly -> Observable.just(result.result) }
    }

    // fetch user info from the server and keep it
    @SuppressLint("CheckResult")
    fun fetchUserInfo(): Observable<Boolean> {
        return UserApi().createUserInterface().getUserInfo()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { result: ReturnUserInfo ->
                userInfo = result
                // The whole response is kept in userInfo, but downstream subscribers see only its
                // result flag.
                Observable.just(result.result)
            }
    }

    // post user info to the server
    @SuppressLint("CheckResult")
    fun saveUserInfo(
        token: String, email: String, name: String, srpId: String, grade: Int,
        gender: Int, birthYear: Int, birthMonth: Int, birthDay: Int, favorites: String,
        prefView: Int, prefName: Int, prefShow: Int
    ): Observable<Boolean> {
        // The token is sent as the first argument. The response's own token is dropped and only
        // its result is emitted.
        return UserApi().createUserInterface().postUserInfo(
            token,
            email,
            name,
            srpId,
            grade,
            gender,
            birthYear,
            birthMonth,
            birthDay,
            favorites,
            prefView,
            prefName,
            prefShow
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap { result: ReturnResultAndToken -> Observable.just(result.result) }
    }
}

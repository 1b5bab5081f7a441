/*
 * Fetches the user profile on the io scheduler and delivers it on the main thread. It keeps the
 * latest reply in userInfo and caches the name, image and srp_id in Prefs.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.utils.Prefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserInfoRepository2 {

    lateinit var userInfo : ReturnUserInfo
    @SuppressLint("CheckResult")
    fun fetchUserInfo(): Observable<Boolean> {
        return UserApi()
            .createUserInterface()
            .getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { userInfo: ReturnUserInfo ->

                this.userInfo = userInfo

                Prefs.putString("user_name", userInfo.name)
                Prefs.putString("user_image", userInfo.image)
                Prefs.putString("srp_id", userInfo.srp_id)

                Observable.just(userInfo.result)
            }
    }
}

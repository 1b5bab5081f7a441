/*
 * Fetches the user info, keeps a successful response in info, and stores its image and opening
 * flag in AppPrefs.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.utils.AppPrefs
import io.reactivex.Observable

class UserInfoRepository3 {
    /**
     * lateinit: reading info before a successful fetch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var info: ReturnUserInfo

    fun fetchUserInfo(): Observable<Boolean> {
        val userInfoSingle = UserApi().createUserInterface().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // A false result leaves info and both preferences unchanged, but the Observable
                // still emits false.
                if (it.result) {
                    info = it
                    AppPrefs.setString("user_image", it.image)
                    AppPrefs.setBoolean("user_info_is_opening", it.is_opening)
                }
                Observable.just(it.result)
            }
        return userInfoSingle
    }

}

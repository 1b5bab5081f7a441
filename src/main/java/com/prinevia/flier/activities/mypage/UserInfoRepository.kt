package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.ReturnResultAndToken
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.user.ReturnUserInfo

/**
 * userInfo is lateinit and is only assigned inside fetchUserInfo's result handler. Reading it
 * before a response has arrived throws UninitializedPropertyAccessException.
 */
class UserInfoRepository {
    lateinit var userInfo: ReturnUserInfo

    // ask the server to check the given email
    fun checkEmailExists(email: String): h.a.h_2<Boolean> {
        return UserApi().createUserInterface().getUserCheckEmail(email).F(h.a.x.a.b()).w(h.a.p.b.a.a())
            .p { result: ReturnResultOnly -> h.a.h_2.v(result.result) }
    }

    // ask the server to check the given srpId
    fun checkSrpIdExists(srpIdStr: String): h.a.h_2<Boolean> {
        return UserApi().createUserInterface().getUserCheckSrpId(srpIdStr).F(h.a.x.a.b()).w(h.a.p.b.a.a())
            .p { result: ReturnResultOnly -> h.a.h_2.v(result.result) }
    }

    // fetch user info from the server and keep it
    @SuppressLint("CheckResult")
    fun fetchUserInfo(): h.a.h_2<Boolean> {
        return UserApi().createUserInterface().getUserInfo()
            .F(h.a.x.a.b()).w(h.a.p.b.a.a())
            .p { result: ReturnUserInfo ->
                userInfo = result
                h.a.h_2.v(result.result)
            }
    }

    // post user info to the server
    @SuppressLint("CheckResult")
    fun saveUserInfo(
        token: String, email: String, name: String, srpId: String, grade: Int,
        gender: Int, birthYear: Int, birthMonth: Int, birthDay: Int, favorites: String,
        prefView: Int, prefName: Int, prefShow: Int
    ): h.a.h_2<Boolean> {
        // Arguments are passed in the same order as the parameter list. Only the result flag of
        // the response is returned, and the rest is dropped.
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
            .F(h.a.x.a.b()).w(h.a.p.b.a.a()).p { result: ReturnResultAndToken -> h.a.h_2.v(result.result) }
    }
}

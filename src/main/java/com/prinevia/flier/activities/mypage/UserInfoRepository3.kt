package com.prinevia.flier.activities.mypage

import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.utils.AppPrefs
import h.a.h_2

class UserInfoRepository3 {
    lateinit var info: ReturnUserInfo

    /**
     * info is assigned only when result is true, so info stays unset after a false result unless
     * an earlier call set it.
     */
    fun fetchUserInfo(): h_2<Boolean> {
        val userInfoSingle = UserApi().createUserInterface().getUserInfo()
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                if (it.result) {
                    info = it
                    // Cached in AppPrefs so the image and opening flag can be read without this
                    // repository.
                    AppPrefs.setString("user_image", it.image)
                    AppPrefs.setBoolean("user_info_is_opening", it.is_opening)
                }
                h_2.v(it.result)
            }
        return userInfoSingle
    }

}

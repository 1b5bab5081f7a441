package com.prinevia.flier.activities.mypage

import com.prinevia.flier.apis.UserApi

class PrivacyRepository {

    fun postPrivacy(
        favorite: Boolean,
        comment: Boolean,
        token: String
    ): h.a.h_2<Boolean> {
        return UserApi()
            .createUserInterface()
            .postUserPrivacy(
                token = token,
                favorite = favorite,
                comment = comment
            ).F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                // The response's result is emitted unchanged. A false result arrives as false and
                // is not thrown as an error.
                if (!it.result) {

                }

                h.a.h_2.v(it.result)
            }
    }


}

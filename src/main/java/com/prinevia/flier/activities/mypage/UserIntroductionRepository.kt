package com.prinevia.flier.activities.mypage

import com.prinevia.flier.apis.UserApi

class UserIntroductionRepository {

    fun postIntroduction(
        token: String,
        introduction: String
    ): h.a.h_2<Boolean> {
        return UserApi()
            .createUserInterface()
            .postUserIntroduction(
                token = token,
                introduction = introduction
            )
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                // The response's result is emitted unchanged. A false result comes back as false
                // and is not thrown.
                if (!it.result) {

                }

                h.a.h_2.v(it.result)
            }
    }

}

package com.prinevia.flier.activities.mypage

import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.ReturnResultOnly
import h.a.h_2

class ProfileImageRepository {

    private var imagePath = ""

    fun uploadProfileImage(image: String): h_2<Boolean> {
        val single = UserApi().createUserInterface().postProfileImage(image)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                ResultMapper.mapResult(it)
            }
        return single
    }

    /**
     * Only the result flag passes on; the rest of the response is dropped.
     */
    private object ResultMapper {
        fun mapResult(it: ReturnResultOnly): h_2<Boolean> {

            return h_2.v(it.result)
        }
    }

}

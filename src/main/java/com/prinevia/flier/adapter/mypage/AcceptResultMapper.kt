package com.prinevia.flier.adapter.mypage

import com.prinevia.flier.models.ReturnResultOnly

import h.a.h_2

/**
 * Passes the response's result flag on as the Boolean the accept handler checks.
 */
object AcceptResultMapper {
    val wrapResult = { result: ReturnResultOnly -> h_2.v(result.result) }
}

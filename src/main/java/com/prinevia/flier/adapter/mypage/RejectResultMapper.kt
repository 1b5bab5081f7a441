package com.prinevia.flier.adapter.mypage

import com.prinevia.flier.models.ReturnResultOnly

import h.a.h_2

/**
 * Passes the response's result flag on as the Boolean the reject handler checks.
 */
object RejectResultMapper {
    val wrapResult = { result: ReturnResultOnly -> h_2.v(result.result) }
}

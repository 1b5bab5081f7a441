/*
 * Turns a reject response into a one-item Observable of its result flag.
 */
package com.prinevia.flier.adapter.mypage

import com.prinevia.flier.models.ReturnResultOnly

import io.reactivex.Observable

object RejectResultMapper {
    val wrapResult = { result: ReturnResultOnly -> Observable.just(result.result) }
}

/*
 * Turns an accept response into a one-item Observable of its result flag.
 */
package com.prinevia.flier.adapter.mypage

import com.prinevia.flier.models.ReturnResultOnly

import io.reactivex.Observable

object AcceptResultMapper {
    /**
     * Held as a lambda value so acceptRequest can call it inside flatMap; the Observable emits the
     * flag once and then completes.
     */
    val wrapResult = { result: ReturnResultOnly -> Observable.just(result.result) }
}

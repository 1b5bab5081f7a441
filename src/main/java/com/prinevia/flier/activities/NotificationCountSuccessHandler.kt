package com.prinevia.flier.activities

import h.a.s.d_2

/**
 * Nothing to do: MypageStatMapper has already stored the counts.
 */
internal object NotificationCountSuccessHandler : d_2<Boolean> {
    override fun a(t: Boolean) {
    }
}

package com.prinevia.flier.adapter.mypage

import h.a.s.d_2

/**
 * Ignores every error, so a failed accept leaves both buttons unchanged.
 */
object AcceptErrorConsumer : d_2<Throwable> {
    override fun a(t: Throwable?) {
    }
}

/*
 * Error handler for reject requests; it discards every error it receives.
 */
package com.prinevia.flier.adapter.mypage

import io.reactivex.functions.Consumer

object RejectErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}

/*
 * Error handler for accept requests; it discards every error it receives.
 */
package com.prinevia.flier.adapter.mypage

import io.reactivex.functions.Consumer

object AcceptErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}

package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import h.a.s.d_2

/**
 * The stored month is not updated, so the next restart retries.
 */
object BookCountErrorHandler : d_2<Throwable> {
    override fun a(t: Throwable) {
        LoggerHolder.logger.logInfo("${t.localizedMessage}")
    }
}

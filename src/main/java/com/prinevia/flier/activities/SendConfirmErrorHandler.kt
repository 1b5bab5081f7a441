package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import h.a.s.d_2

/**
 * Confirmation failure is only logged, and no release dialog appears.
 */
internal object SendConfirmErrorHandler : d_2<Throwable> {
    override fun a(t: Throwable) {
        LoggerHolder.logger.logDebug("failed sendConfirm, $t")
    }
}

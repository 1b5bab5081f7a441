package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import h.a.s.d_2

/**
 * Request errors leave the unread mark as it was.
 */
internal object NotificationCountErrorHandler : d_2<Throwable> {
    override fun a(t: Throwable) {
        LoggerHolder.logger.logError("Failed to update notification counts", t)
    }
}

/*
 * Logs a failed user-check request with its throwable, and the notification dot keeps its current
 * visibility.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.functions.Consumer

internal object NotificationCountErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerHolder.logger.logError("Failed to update notification counts", t)
    }
}

/*
 * Logs a failed device-token registration with its throwable at error level, so no token is saved.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.functions.Consumer

object DeviceTokenErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerHolder.logger.logError("MainActivity : push notification register failed", t)
    }
}

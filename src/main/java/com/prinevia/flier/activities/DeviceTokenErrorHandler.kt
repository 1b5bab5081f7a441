package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import h.a.s.d_2

/**
 * Registration failure is logged; the stored device token stays unchanged.
 */
object DeviceTokenErrorHandler : d_2<Throwable> {
    override fun a(t: Throwable) {
        LoggerHolder.logger.logError("MainActivity : push notification register failed", t)
    }
}

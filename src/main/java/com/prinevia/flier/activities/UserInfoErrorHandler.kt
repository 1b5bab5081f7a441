package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import h.a.s.d_2

/**
 * On failure no banner, tutorials or popups are shown.
 */
object UserInfoErrorHandler : d_2<Throwable> {
    override fun a(t: Throwable) {
        LoggerHolder.logger.logError("Error at getUserInfo", t)
    }
}

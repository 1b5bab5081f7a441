/*
 * Logs a failed user-info load; the banner update, tutorials and popups then don't run.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.functions.Consumer

object UserInfoErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerHolder.logger.logError("Error at getUserInfo", t)
    }
}

/*
 * Logs only the localized message of a failed my-page stat request, at info level; a null message
 * is logged as the text null.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.functions.Consumer

object BookCountErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerHolder.logger.logInfo("${t.localizedMessage}")
    }
}

/*
 * Logs a failed guideline confirmation at debug level; the release dialog is then not shown.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.functions.Consumer

internal object SendConfirmErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerHolder.logger.logDebug("failed sendConfirm, $t")
    }
}

/*
 * Shared RxJava error consumer for device-registration calls that logs a fixed message and drops
 * the Throwable itself.
 */
package com.prinevia.flier.services

import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.functions.Consumer

internal class NetworkErrorHandler private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        LoggerHolder.logger.log("Network Error")
    }

    companion object {

        val instance = NetworkErrorHandler()
    }
}

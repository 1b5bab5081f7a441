package com.prinevia.flier.services

import com.prinevia.flier.utils.LoggerHolder

import h.a.s.d_2

internal class NetworkErrorHandler private constructor() : d_2<Throwable> {

    /**
     * The throwable is neither logged nor rethrown; only a fixed message is recorded.
     */
    override fun a(throwable: Throwable) {
        LoggerHolder.logger.log("Network Error")
    }

    companion object {

        val instance = NetworkErrorHandler()
    }
}

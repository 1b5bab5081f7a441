package com.prinevia.flier.utils

import android.util.Log

// Messages are accepted and discarded; nothing is written out.
class Logger {
    private val level = Log.INFO

    fun logError(message: String, throwable: Throwable?) {
    }

    fun logDebug(message: String) {
    }

    fun logVerbose(message: String) {
    }

    fun logInfo(message: String) {
    }

    // The shorter names the callers use for the same four levels.
    fun log(message: String) = logVerbose(message)

    fun verbose(message: String) = logVerbose(message)

    fun a(message: String) = logVerbose(message)

    fun debug(message: String) = logDebug(message)

    fun d(message: String) = logDebug(message)

    fun info(message: String) = logInfo(message)

    fun warn(message: String) = logInfo(message)

    fun error(message: String, throwable: Throwable? = null) = logError(message, throwable)

    // Calls made on the class itself go to the shared logger.
    companion object {
        fun logError(message: String, throwable: Throwable?) = logger.logError(message, throwable)
        fun logDebug(message: String) = logger.logDebug(message)
        fun logVerbose(message: String) = logger.logVerbose(message)
        fun logInfo(message: String) = logger.logInfo(message)
        fun debug(message: String) = logger.debug(message)
        fun error(message: String, throwable: Throwable? = null) = logger.error(message, throwable)
    }
}

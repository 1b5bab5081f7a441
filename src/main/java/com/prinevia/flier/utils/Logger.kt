package com.prinevia.flier.utils

import android.util.Log

// Messages are accepted and discarded; nothing is written out.
class Logger {
    private val level = Log.INFO

    fun logError(message: String, throwable: Throwable) {
    }

    fun logDebug(message: String) {
    }

    fun logVerbose(message: String) {
    }

    fun logInfo(message: String) {
    }
}

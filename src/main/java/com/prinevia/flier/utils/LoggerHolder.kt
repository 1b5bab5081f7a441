package com.prinevia.flier.utils

val logger: Logger = Logger()

fun logVerbose(message: String) = logger.logVerbose(message)

fun logDebug(message: String) = logger.logDebug(message)

// The holder through which most callers reach the one shared logger.
object LoggerHolder {
    @get:JvmName("loggerProperty")
    val logger: Logger get() = com.prinevia.flier.utils.logger
    @get:JvmName("instanceProperty")
    val instance: Logger get() = com.prinevia.flier.utils.logger
    fun getInstance(): Logger = com.prinevia.flier.utils.logger
    fun logger(): Logger = com.prinevia.flier.utils.logger
    fun getLogger(): Logger = com.prinevia.flier.utils.logger
    fun get(): Logger = com.prinevia.flier.utils.logger
}

// Another short name of the same holder.
typealias Sl = LoggerHolder

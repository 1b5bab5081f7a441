/*
 * Lazily creates one shared DateFormatter on first access.
 */
package com.prinevia.flier.extensions

object DateFormatterHolder {
    /**
     * The renamed getter keeps it from clashing with getInstance() on the JVM.
     */
    @get:JvmName("instanceProperty")
    val instance : DateFormatter by lazy {
        DateFormatter()
    }

    fun getInstance(): DateFormatter = instance
}

/*
 * Returns true only for the two listed viaType strings; null or any other value gives false.
 */
package com.prinevia.flier.models.trackevent

fun LoginEventValue.isViaSocial(): Boolean {
    return when (this.viaType) {
        "facebook" -> true
        "twitter" -> true
        else -> false
    }
}

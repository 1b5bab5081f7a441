/*
 * Serializable pair of large and small image strings, with a Builder that applies a configuration
 * lambda over empty-string defaults before constructing.
 */
package com.prinevia.flier.models.summary

import kotlinx.serialization.Serializable

@Serializable
data class BackImage(
    val large: String,
    val small: String
) {
    class Builder{
        var large = ""
        var small = ""
        fun build(init: Builder.() -> Unit): BackImage {
            init()
            return BackImage(large, small)
        }
    }
}

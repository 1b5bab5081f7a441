/*
 * Wraps one boolean result; the Builder starts it at false, and build runs the init block before
 * constructing.
 */
package com.prinevia.flier.models

data class ReturnResultOnly(
    val result: Boolean,
) {
    @FlierDataClassBuilder
    class Builder {
        var result: Boolean = false
        fun build(init: Builder.() -> Unit) = apply(init).let {
            ReturnResultOnly(
                result = it.result
            )
        }
    }
}

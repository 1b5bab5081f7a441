/*
 * Bundles a result flag, a count and a Feature list; the Builder runs its lambda over defaults,
 * then constructs.
 */
package com.prinevia.flier.models.feature

data class ReturnFeatureList(
    val result: Boolean,
    val count: Int,
    val features: List<Feature>
) {
    class Builder {
        var result: Boolean = false
        var count: Int = 0
        /**
         * Defaults to a list holding one default Feature, not an empty list.
         */
        var features: List<Feature> = listOf(Feature.Builder().build {  })

        fun build(init: Builder.() -> Unit) = apply(init).run {
            ReturnFeatureList(result, count, features)
        }
    }
}

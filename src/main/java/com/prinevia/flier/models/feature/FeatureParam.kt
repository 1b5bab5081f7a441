/*
 * Pairs an id with an address; the builder defaults them to zero and empty.
 */
package com.prinevia.flier.models.feature

data class FeatureParam(val id: Int, val address: String) {

    class Builder {
        var id: Int = 0
        var address: String = ""

        /**
         * Applies init to this builder, then copies id and address.
         */
        fun build(init: Builder.() -> Unit): FeatureParam {
            init()
            return FeatureParam(id, address)
        }
    }
}

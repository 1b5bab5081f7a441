/*
 * Pairs a result flag and total count with a release list, built through an init block.
 */
package com.prinevia.flier.models.release

data class ReturnRelease(
    val result: Boolean,
    val total: Int,
    val releases: List<ReleaseShort>
) {

    class Builder {
        var result: Boolean = false
        var total: Int = 0
        /**
         * Default is one blank entry with id 0, so build {} gives a one-element list, not an empty
         * one.
         */
        var release: List<ReleaseShort> = listOf(ReleaseShort.Builder().build {})

        fun build(init: Builder.() -> Unit): ReturnRelease {
            init()
            return ReturnRelease(result, total, release)
        }
    }
}

/*
 * Pairs a result flag with one detailed release, assembled by a builder that applies an init
 * block.
 */
package com.prinevia.flier.models.release

data class ReturnReleaseDetail(
    val result: Boolean,
    val release: ReleaseDetail
) {

    class Builder {
        var result: Boolean = false
        /**
         * Built each time a Builder is created, even when init later replaces it.
         */
        var release: ReleaseDetail = ReleaseDetail.Builder().build { }

        fun build(init: Builder.() -> Unit): ReturnReleaseDetail {
            init()
            return ReturnReleaseDetail(result, release)
        }
    }
}

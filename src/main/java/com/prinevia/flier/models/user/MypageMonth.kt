/*
 * Holds one month's read and reading values, each a FreePaidSum, and is serializable with
 * kotlinx.serialization; its Builder starts from empty defaults that the caller's block may
 * overwrite.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.Serializable

@Serializable
data class MypageMonth(
    val month: String,
    val read: FreePaidSum,
    val reading: FreePaidSum
) {
    class Builder {
        var month = ""
        var read = FreePaidSum.Builder().build { }
        var reading = FreePaidSum.Builder().build { }

        /**
         * Runs init on this builder before constructing, so any field the block leaves alone keeps
         * the empty string or the FreePaidSum builder's default.
         */
        fun build(init: Builder.() -> Unit): MypageMonth {
            this.init()
            return MypageMonth(month, read, reading)
        }
    }
}

/*
 * Short release record, serializable with kotlinx.serialization and typed as a TopPagedModel, plus
 * a DSL-style builder.
 */
package com.prinevia.flier.models.release

import com.prinevia.flier.models.top.TopPagedModel

@kotlinx.serialization.Serializable
data class ReleaseShort(
    val id: Int,
    val short: String,
    val with_body: Boolean,
    val post: String
) : TopPagedModel {

    class Builder {
        var id: Int = 0
        var withBody: Boolean = false
        var short: String = ""
        var post: String = ""

        /**
         * Applies init to this builder, then copies its fields into the record; unset ones stay 0,
         * false or empty.
         */
        fun build(init: Builder.() -> Unit): ReleaseShort {
            init()
            return ReleaseShort(id, short, withBody, post)
        }
    }
}

package com.prinevia.flier.models.release

import kotlinx.serialization.Serializable

@Serializable
data class ReleaseDetail(
    val id: Int,
    val title: String,
    val body: String,
    val post: String
) {
    /**
     * Unset fields build as id 0 and empty strings.
     */
    class Builder {
        var id: Int = 0
        var title: String = ""
        var body: String = ""
        var post: String = ""

        fun build(init: Builder.() -> Unit): ReleaseDetail {
            init(this)
            // Passes the Int straight through to match the declared Int type.
            return ReleaseDetail(id, title, body, post)
        }
    }
}

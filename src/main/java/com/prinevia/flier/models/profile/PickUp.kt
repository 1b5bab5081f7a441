/*
 * Describes a profile's pickup item: an id, title, image and attached comment info. Its builder
 * starts with defaults, lets the caller's lambda overwrite any of them, and then copies the result
 * into an immutable PickUp.
 */
package com.prinevia.flier.models.profile

import com.prinevia.flier.models.comment.CommentInfo

data class PickUp(
    val id: Int,
    val title: String,
    val image: String,
    val comment_info: CommentInfo
) {
    class Builder {
        var id: Int = 0
        var title: String = ""
        var image: String = ""
        /**
         * Defaults to a CommentInfo made by its own builder with an empty init block, so a PickUp
         * always has comment info even if the lambda never sets it.
         */
        var commentInfo: CommentInfo = CommentInfo.Builder().build {

        }

        fun build(init: Builder.() -> Unit): PickUp {
            this.init()
            // Maps the camelCase builder field onto the snake_case comment_info property.
            return PickUp(
                    id = id,
                    title = title,
                    image = image,
                    comment_info = commentInfo
            )
        }
    }
}

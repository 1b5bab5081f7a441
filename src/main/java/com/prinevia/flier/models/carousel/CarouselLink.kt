/*
 * Serializable link data for a carousel entry, with a lambda-driven Builder that defaults to zeros
 * and empty strings.
 */
package com.prinevia.flier.models.carousel

import kotlinx.serialization.Serializable

@Serializable
data class CarouselLink(
    val key: String,
    val id: Int,
    val target: Int,
    val url: String,
    val image: String
) {
    class Builder {
        var id: Int = 0
        var target: Int = 0
        var key: String = ""
        var url: String = ""
        var image: String = ""

        fun build(init: Builder.() -> Unit): CarouselLink {
            this.init()
            // The constructor takes key first, unlike the order the builder declares its fields.
            return CarouselLink(key, id, target, url, image)
        }
    }

    enum class TargetType(val id: Int) {
        INTERNAL(0),
        EXTERNAL(1),
    }
}

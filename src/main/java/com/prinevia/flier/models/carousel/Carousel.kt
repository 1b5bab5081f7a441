/*
 * A serializable carousel entry with a nested Builder that applies a receiver lambda to its
 * mutable fields and then constructs the immutable data class.
 */
package com.prinevia.flier.models.carousel

import kotlinx.serialization.Serializable

@Serializable
data class Carousel(
    val id: Int,
    val title: String,
    val subtitle: String,
    val label: String,
    val image: String,
    val link: CarouselLink,
    val new: Boolean
) {
    class Builder {
        var id: Int = 0
        var title: String = ""
        var subtitle: String = ""
        var label: String = ""
        var image: String = ""
        /**
         * The default link is built from CarouselLink's own defaults, using an empty init block.
         */
        var link: CarouselLink = CarouselLink.Builder().build { }
        var new = false

        fun build(init: Builder.() -> Unit): Carousel {
            this.init()
            return Carousel(id, title, subtitle, label, image, link, new)
        }
    }
}

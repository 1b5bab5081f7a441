/*
 * Pairs a success flag with carousels, assembled by a builder whose init lambda overrides defaults
 * before construction.
 */
package com.prinevia.flier.models.carousel

data class ReturnCarousel(
    val result: Boolean,
    val carousels: List<Carousel>
) {
    class Builder {
        var result = false
        /**
         * Unless overridden, holds one default-built carousel.
         */
        var carousels = listOf(
            Carousel.Builder().build {}
        )

        fun build(init: ReturnCarousel.Builder.() -> Unit): ReturnCarousel {
            init()
            return ReturnCarousel(
                result,
                carousels
            )
        }
    }
}

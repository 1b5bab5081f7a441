/*
 * Wraps a list of carousels so it can be used as a TopPagedModel.
 */
package com.prinevia.flier.models.carousel

import com.prinevia.flier.models.top.TopPagedModel

data class CarouselList(
    val items: List<Carousel>
) : TopPagedModel

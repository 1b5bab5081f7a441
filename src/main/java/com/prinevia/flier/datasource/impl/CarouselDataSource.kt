/*
 * Provides the CarouselSource implementation, whose single suspend method getCarousel is typed to
 * hand back a Result wrapping a ReturnCarousel.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.CarouselSource
import com.prinevia.flier.models.carousel.ReturnCarousel
import com.prinevia.flier.network2.Result

class CarouselDataSource : CarouselSource {
    override suspend fun getCarousel(): Result<ReturnCarousel> {
        TODO("Not yet implemented")
    }
}

/*
 * Fetches carousel data by passing the call to the remote source and returning its result
 * unchanged.
 */
package com.prinevia.flier.repository.carousel

import com.prinevia.flier.data.billing.source.CarouselSource
import com.prinevia.flier.models.carousel.ReturnCarousel
import com.prinevia.flier.network2.Result

class CarouselRepositoryImpl(
    private val carouselRemote: CarouselSource,
    private val carouselLocal: CarouselSource
) : CarouselRepository {

    /**
     * Each call reaches the remote source, and nothing is cached or retried here.
     */
    override suspend fun getCarousel(): Result<ReturnCarousel> {
        return carouselRemote.getCarousel()
    }


}

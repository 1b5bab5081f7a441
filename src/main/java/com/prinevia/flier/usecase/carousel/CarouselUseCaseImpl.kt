/*
 * Implements CarouselUseCase by forwarding getCarousel to CarouselRepository and returning its
 * Result as is, so any failure reaches the caller unchanged.
 */
package com.prinevia.flier.usecase.carousel

import com.prinevia.flier.models.carousel.ReturnCarousel
import com.prinevia.flier.network2.Result
import com.prinevia.flier.repository.carousel.CarouselRepository

class CarouselUseCaseImpl(private val carouselRepository: CarouselRepository) : CarouselUseCase{

    override suspend fun getCarousel(): Result<ReturnCarousel> {
        return carouselRepository.getCarousel()
    }

}

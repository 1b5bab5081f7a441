/*
 * Declares the single suspending call through which carousel data is fetched.
 */
package com.prinevia.flier.repository.carousel

import com.prinevia.flier.models.carousel.ReturnCarousel
import com.prinevia.flier.network2.Result

interface CarouselRepository {

    suspend fun getCarousel(): Result<ReturnCarousel>

}

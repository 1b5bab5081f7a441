/*
 * Declares a suspending fetch of carousel data wrapped in Result.
 */
package com.prinevia.flier.data.billing.source

import com.prinevia.flier.models.carousel.ReturnCarousel
import com.prinevia.flier.network2.Result

interface CarouselSource {
    suspend fun getCarousel(): Result<ReturnCarousel>
}

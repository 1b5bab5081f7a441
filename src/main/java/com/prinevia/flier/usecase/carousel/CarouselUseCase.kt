/*
 * Declares one suspend call that fetches carousel information wrapped in a Result.
 */
package com.prinevia.flier.usecase.carousel

import com.prinevia.flier.models.carousel.ReturnCarousel
import com.prinevia.flier.network2.Result

interface CarouselUseCase {
    //캐러셀 정보
    suspend fun getCarousel(): Result<ReturnCarousel>
}

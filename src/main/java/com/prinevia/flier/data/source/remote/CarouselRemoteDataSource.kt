/*
 * Fetches the carousel for CarouselSource by running getCarouselSuspend on the IO dispatcher and
 * returning what toResultSimply makes of the response.
 */
package com.prinevia.flier.data.source.remote

import com.prinevia.flier.apis.CarouselApi
import com.prinevia.flier.data.billing.source.CarouselSource
import com.prinevia.flier.extensions.toResultSimply
import com.prinevia.flier.models.carousel.ReturnCarousel
import com.prinevia.flier.network2.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CarouselRemoteDataSource(
    private val carouselApi: CarouselApi.CarouselInterface
) : CarouselSource {

    override suspend fun getCarousel(): Result<ReturnCarousel> = withContext(Dispatchers.IO) {
        try {
            val response = carouselApi.getCarouselSuspend()
            response.toResultSimply()
        } catch (e: Exception) {
            // An Exception thrown by the suspend call or by toResultSimply comes back as
            // Result.Error, so callers receive the failure as a value.
            Result.Error(e)
        }
    }
}

/*
 * Declares the carousel GET twice, once as an RxJava Observable and once as a suspend call, and
 * builds both from the inherited BaseApi builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.carousel.ReturnCarousel
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET

class CarouselApi : BaseApi() {

    /**
     * カルーセル
     */
    interface CarouselInterface {
        @GET("/v3/carousel")
        fun getCarousel(): Observable<ReturnCarousel>

        /**
         * Same path as getCarousel; choose this one from coroutines, where a non-2xx status is
         * returned in the Response, not thrown.
         */
        @GET("/v3/carousel")
        suspend fun getCarouselSuspend(): Response<ReturnCarousel>
    }

    fun createCarouselService(): CarouselInterface =
        build().create(CarouselInterface::class.java)

}

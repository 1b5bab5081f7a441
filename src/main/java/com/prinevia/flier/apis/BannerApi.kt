/*
 * Declares the top-banner GET as a suspend call and a factory that creates it from the builder
 * inherited from BaseApi.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.banner.ReturnBanner
import retrofit2.Response
import retrofit2.http.GET

open class BannerApi : BaseApi() {

    /**
     * バナー
     */
    interface BannerInterface {
        /**
         * Because the return type is Response, a non-2xx status comes back with isSuccessful false
         * instead of being thrown.
         */
        @GET("/v3/banner/top")
        suspend fun getBanner(): Response<ReturnBanner>
    }

    fun createBannerService(): BannerInterface = build().create(BannerInterface::class.java)


}

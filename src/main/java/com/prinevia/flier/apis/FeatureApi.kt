/*
 * Defines the feature endpoints: the top list, paged lists by type, and detail lookups by numeric
 * id or by address. The paged list exists as an RxJava Observable and as a suspend Response call
 * on the same path. The factory builds the service from the inherited BaseApi builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.feature.ReturnFeature
import com.prinevia.flier.models.feature.ReturnFeatureDetail
import com.prinevia.flier.models.feature.ReturnFeatureList
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

open class FeatureApi : BaseApi() {

    /**
     * 特集
     */
    interface FeatureInterface {
        @GET("/v3/feature")
        fun getFeature(): Observable<ReturnFeature>

        /**
         * Page defaults to 1 and limit to 10, so getFeatureList("x") requests
         * /v3/feature/x?page=1&limit=10.
         */
        @GET("/v3/feature/{type}")
        fun getFeatureList(
            @Path("type") type: String,
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 10
        ): Observable<ReturnFeatureList>

        /**
         * Same path and defaults as getFeatureList; a non-2xx status is returned in the Response,
         * not thrown.
         */
        @GET("/v3/feature/{type}")
        suspend fun getFeatureListSuspend(
            @Path("type") type: String,
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 10
        ): Response<ReturnFeatureList>

        @GET("/v3/feature/{type}/{comment_id}")
        fun getFeatureDetail(
            @Path("type") type: String,
            @Path("comment_id") id: Int
        ): Observable<ReturnFeatureDetail>

        /**
         * Path values are URL-encoded, so a slash in the address is sent as %2F and does not split
         * the path.
         */
        @GET("/v3/feature/detail/{type}/{address}")
        fun getFeatureDetailByAddress(
            @Path("type") type: String,
            @Path("address") address: String
        ): Observable<ReturnFeatureDetail>
    }

    fun createFeatureService(): FeatureInterface =
        build().create(FeatureInterface::class.java)

}

/*
 * Declares the release endpoints for Retrofit, each as an RxJava Observable and as a suspend call
 * returning Response. They are reached through releaseInterface, which builds a new proxy on every
 * read.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

open class ReleaseApi: BaseApi() {

    /**
     * Each read of releaseInterface builds a fresh proxy.
     */
    val releaseInterface: ReleaseInterface
        get() = build2().create(ReleaseInterface::class.java)

    interface ReleaseInterface {

        @GET("/v3/release")
        fun getRelease(
                @Query("page") page: Int = 1,
                @Query("limit") limit: Int = 10): Observable<ReturnRelease>

        // The default limit differs from the Observable version: getReleaseSuspend() asks for
        // page=1&limit=5, while getRelease() asks for page=1&limit=10.
        @GET("/v3/release")
        suspend fun getReleaseSuspend(
                @Query("page") page: Int = 1,
                @Query("limit") limit: Int = 5): Response<ReturnRelease>

        @GET("/v3/release/{id}")
        fun getReleaseDetail(@Path("id") id: Int): Observable<ReturnReleaseDetail>

        @GET("/v3/release/{id}")
        suspend fun getReleaseDetailSuspend(@Path("id") id: Int): Response<ReturnReleaseDetail>
    }
}

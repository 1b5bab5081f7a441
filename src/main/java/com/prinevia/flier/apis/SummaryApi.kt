/*
 * Declares the summary endpoints for Retrofit and creates proxies for them. Every factory method
 * ends in service(), which calls build2() and makes a new proxy, so callers can use any of the
 * names but should keep the result for repeated calls. Callers either subscribe to the Observable
 * methods or call the suspend methods, which return Response so the caller checks the status and
 * any errors.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.comment.ReturnComment
import com.prinevia.flier.models.summary.ReturnPermission
import com.prinevia.flier.models.summary.ReturnRecommendWord
import com.prinevia.flier.models.summary.ReturnSummaryDetail
import com.prinevia.flier.models.summary.ReturnSummaryFree
import com.prinevia.flier.models.summary.ReturnSummaryListLight
import com.prinevia.flier.models.summary.ReturnSummaryMasterPiece
import com.prinevia.flier.models.summary.ReturnSummaryRanking
import com.prinevia.flier.models.summary.ReturnSummarySearch
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

open class SummaryApi: BaseApi() {

    /**
     * Each call of service() (or of the factories named after it) builds a fresh proxy.
     */
    fun service(): SummaryInterface = build2().create(SummaryInterface::class.java)

    /**
     * The four factories below are aliases with identical results, so changing service() changes
     * all of them.
     */
    fun getService(): SummaryInterface = service()
    fun createService(): SummaryInterface = service()
    fun createSummaryService(): SummaryInterface = service()
    fun createSummaryInterface(): SummaryInterface = service()

    /**
     * The Observable and suspend methods overlap: /free, /masterpieces and /list/light each appear
     * twice. /free and /masterpieces are parsed into different models (ReturnSummaryFree or
     * ReturnSummaryMasterPiece versus ReturnSummaryListLight), so a change to those responses must
     * suit both. postSummaryPercent sends percent as a query parameter, not a form field.
     */
    interface SummaryInterface {

        // A leading slash makes Retrofit resolve each path here against the host of the base URL,
        // dropping any path segments the base URL has.
        @GET("/v3/summary/free")
        fun getSummaryFree(): Observable<ReturnSummaryFree>
        @GET("/v3/summary/list/light")
        fun getSummaryListLight(
                @Query("page") page: Int,
                @Query("limit") limit: Int): Observable<ReturnSummaryListLight>
        // Kotlin fills in the defaults before Retrofit sees the call, so getSummaryDetail(5)
        // requests /v3/summary/detail/v2/5?lang=ja&histories=true.
        @GET("/v3/summary/detail/v2/{summary_id}")
        fun getSummaryDetail(
                @Path("summary_id") id: Int,
                @Query("lang") lang: String = "ja",
                @Query("histories") history: Boolean = true,
        ): Observable<ReturnSummaryDetail>
        @GET("/v3/summary/masterpieces")
        fun getSummaryMasterPiece(): Observable<ReturnSummaryMasterPiece>
        @GET("/v3/summary/permission/{comment_id}")
        fun getSummaryPermission(
                @Path("comment_id") id: Int): Observable<ReturnPermission>
        @GET("/v3/summary/recommend_word")
        fun getSummaryRecommendWord(): Observable<ReturnRecommendWord>
        // When keyword is null, Retrofit leaves the parameter out, which gives a bare
        // /v3/summary/search.
        @GET("/v3/summary/search")
        fun getSummarySearch(@Query("keyword") keyword: String?): Observable<ReturnSummarySearch>
        @GET("/v3/summary/comment/{summary_id}")
        fun getSummaryCommentList(
                @Path("summary_id") summary_id: Int,
                @Query("page") page: Int,
                @Query("limit") limit: Int): Observable<ReturnComment>
        // For id 12 and percent 80 the request is POST /v3/summary/percent/12?percent=80.
        @POST("/v3/summary/percent/{comment_id}")
        fun postSummaryPercent(
                @Path("comment_id") id: Int,
                @Query("percent") percent: Int): Observable<ReturnResultOnly>

        @GET("/v3/summary/record/history/{summary_id}")
        fun recordSummaryHistory(@Path("summary_id") summaryId: Int): Observable<ReturnResultOnly>

        // Unlike the Observable methods, these suspend methods return Response for any HTTP status
        // and throw only on transport or conversion failures, so callers must check isSuccessful.
        @GET("/v3/summary/top_recommend")
        suspend fun getRecommend(): Response<ReturnSummaryListLight>

        @GET("/v3/summary/free")
        suspend fun getFree(): Response<ReturnSummaryListLight>

        @GET("/v3/summary/masterpieces")
        suspend fun getMasterPiece(): Response<ReturnSummaryListLight>

        // Uses the same path as getSummaryListLight but adds defaults, so getLatestSummaries()
        // asks for page=1&limit=20.
        @GET("/v3/summary/list/light")
        suspend fun getLatestSummaries(
                @Query("page") page: Int = 1,
                @Query("limit") limit: Int = 20): Response<ReturnSummaryListLight>

        // type has no default and follows parameters that do, so callers usually pass it by name.
        // For example, getSummaryRanking(type = t) sends page=1, limit=20 and genre=0 along with
        // type.
        @GET("/v3/summary/ranking")
        suspend fun getSummaryRanking(
                @Query("page") page: Int = 1,
                @Query("limit") limit: Int = 20,
                @Query("type") type: String,
                @Query("genre") genre: Int = 0): Response<ReturnSummaryRanking>
    }
}

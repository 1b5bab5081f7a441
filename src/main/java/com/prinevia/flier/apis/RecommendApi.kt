/*
 * Declares the recommend endpoints as a Retrofit interface and hands out proxies for it. Reading
 * service or request calls build2() and creates a new proxy each time, so hold one in a local when
 * making several calls. The list and search calls page through members by page and limit, and the
 * two POSTs send form fields.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.member.ReturnMemberList
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class RecommendApi: BaseApi() {

    val service: RecommendInterface
    get() = build2().create(RecommendInterface::class.java)

    val request: RecommendInterface
    get() = service

    interface RecommendInterface {

        @GET("/v3/recommend/member/list")
        fun getSummaryRecommendMemberList(
                @Query("page") page: Int,
                @Query("limit") limit: Int): Observable<ReturnMemberList>

        /**
         * Returns the same model as the list call, so code that shows either result can share its
         * parsing. Retrofit URL-encodes the keyword into the query string.
         */
        @GET("/v3/recommend/member/search")
        fun getRecommendMemberSearch(
                @Query("keyword") keyword: String,
                @Query("page") page: Int,
                @Query("limit") limit: Int): Observable<ReturnMemberList>

        @POST("/v3/recommend")
        @FormUrlEncoded
        fun postRecommend(
                @Field("srp_id") srp_id: String,
                @Field("summary_id") summary_id: Int,
                @Field("message") message: String): Observable<ReturnResultOnly>

        @POST("/v3/recommend/appreciate")
        @FormUrlEncoded
        fun postThankYou(
                @Field("recommend_id") recommend_id: Int): Observable<ReturnResultOnly>
    }
}

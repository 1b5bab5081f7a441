/*
 * Declares the school endpoints as suspend Retrofit calls that return Response, so callers check
 * the status and body themselves. A theme's detail is fetched by theme_id. A summary's done state
 * is read with GET and written with POST on the same path, which carries the three answer scores
 * as form fields.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.school.SchoolHeader
import com.prinevia.flier.models.school.SchoolTheme
import com.prinevia.flier.models.school.SchoolThemeSummaryDone
import com.prinevia.flier.models.school.SchoolThemesBase
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SchoolInterface {

    @GET("/v3/school/header")
    suspend fun getHeader(): Response<SchoolHeader>

    @GET("/v3/school/themes")
    suspend fun getThemes(): Response<SchoolThemesBase>

    @GET("/v3/school/themes/{theme_id}")
    suspend fun getThemeDetail(@Path("theme_id") themeId: Int): Response<SchoolTheme>

    /**
     * Both path values are required: for themeId 3 and schoolSummaryId 7 the request goes to
     * /v3/school/themes/3/summaries/7/done.
     */
    @GET("/v3/school/themes/{theme_id}/summaries/{school_summary_id}/done")
    suspend fun getThemeSummaryDone(
            @Path("theme_id") themeId: Int,
            @Path("school_summary_id") schoolSummaryId: Int,
    ): Response<SchoolThemeSummaryDone>

    // Retrofit only accepts @Field parameters on form-encoded requests
    @POST("/v3/school/themes/{theme_id}/summaries/{school_summary_id}/done")
    @FormUrlEncoded
    suspend fun postThemeSummaryDone(
            @Path("theme_id") themeId: Int,
            @Path("school_summary_id") schoolSummaryId: Int,
            @Field("answer_score_1") answerScore1: Int,
            @Field("answer_score_2") answerScore2: Int,
            @Field("answer_score_3") answerScore3: Int
    ): Response<ReturnResultOnly>
}

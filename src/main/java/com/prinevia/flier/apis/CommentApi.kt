/*
 * Covers comment work on summaries: listing by type, reading and posting a summary's comment,
 * deleting it, and toggling openness, "nice" and clip marks. Each call is an RxJava Observable
 * built through the factory from the inherited BaseApi builder. Adding a nice or a clip emits the
 * comment info. Removing a nice emits only a result. Removing a clip emits the comment info again.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.comment.ReturnComment
import com.prinevia.flier.models.comment.ReturnCommentInfo
import com.prinevia.flier.models.comment.ReturnCommentSummary
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

open class CommentApi : BaseApi() {

    /**
     * コメント
     */
    interface CommentInterface {
        /**
         * Page and limit default to 1 and 20 when omitted, for example getCommentByType(type) asks
         * for the first 20 entries.
         */
        @GET("/v3/comment")
        fun getCommentByType(
            @Query("type") type: String = "",
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 20
        ): Observable<ReturnComment>

        @GET("/v3/comment/{summary_id}")
        fun getCommentSummary(@Path("summary_id") id: Int): Observable<ReturnCommentSummary>

        /**
         * Form-encoded, so is_opening is sent as the text true or false next to the comment text.
         */
        @FormUrlEncoded
        @POST("/v3/comment/{summary_id}")
        fun postCommentSummary(
            @Path("summary_id") id: Int,
            @Field("comment") comment: String,
            @Field("is_opening") is_opening: Boolean
        ): Observable<ReturnCommentSummary>

        /**
         * Deletes by summary id, the same id that getCommentSummary and postCommentSummary use.
         */
        @DELETE("/v3/comment/{summary_id}")
        fun deleteComment(@Path("summary_id") summary_id: Int): Observable<ReturnResultOnly>

        @GET("/v3/comment/info/{summary_id}")
        fun getCommentInfo(@Path("summary_id") id: Int): Observable<ReturnCommentInfo>

        /**
         * Changes only the openness flag of an existing comment, addressed by its comment id, not
         * its summary id.
         */
        @FormUrlEncoded
        @POST("/v3/comment/open/{comment_id}")
        fun postCommentOpenness(
            @Path("comment_id") id: Int,
            @Field("is_opening") is_opening: Boolean
        ): Observable<ReturnResultOnly>

        /**
         * POST adds the nice and the DELETE below removes it on the same path, so the two must be
         * called with the same comment id.
         */
        @POST("/v3/comment/nice/{comment_id}")
        fun postCommentNice(@Path("comment_id") id: Int): Observable<ReturnCommentInfo>

        @DELETE("/v3/comment/nice/{comment_id}")
        fun deleteCommentNice(@Path("comment_id") comment_id: Int): Observable<ReturnResultOnly>

        /**
         * Clip follows the same add and remove pattern as nice, on its own path.
         */
        @POST("/v3/comment/clip/{comment_id}")
        fun postCommentClip(@Path("comment_id") id: Int): Observable<ReturnCommentInfo>

        @DELETE("/v3/comment/clip/{comment_id}")
        fun deleteCommentClip(@Path("comment_id") comment_id: Int): Observable<ReturnCommentInfo>
    }

    fun createCommentService(): CommentInterface = build().create(CommentInterface::class.java)


}

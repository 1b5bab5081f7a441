/*
 * Reads member data: an account by id, recommended and searched member lists, a member's header,
 * profile and comments, a single comment on a summary, stand lists, and follower and follow lists.
 * Members are addressed by a String srp_id, apart from the Int account lookup. Each call is an
 * RxJava Observable built through the factory from the inherited BaseApi builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.comment.ReturnComment
import com.prinevia.flier.models.comment.ReturnCommentInfo
import com.prinevia.flier.models.member.ReturnMemberHeaderInfo
import com.prinevia.flier.models.member.ReturnMemberList
import com.prinevia.flier.models.profile.ReturnProfile
import com.prinevia.flier.models.user.ReturnUserStand
import com.prinevia.flier.models.user.UserAccount
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * メンバー系API
 */
class MemberApi : BaseApi() {

    /**
     * メンバー
     */
    interface MemberInterface {
        @GET("/v3/member/account/{comment_id}")
        fun getMemberAccount(@Path("comment_id") comment_id: Int): Observable<UserAccount>

        /**
         * Page and limit default to 1 and 20, the same as search and member comments.
         */
        @GET("/v3/member/recommend")
        fun getRecommendMemberList(
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 20
        ): Observable<ReturnMemberList>

        @GET("/v3/member/{srp_id}")
        fun getMemberHeaderInfo(@Path("srp_id") srp_id: String): Observable<ReturnMemberHeaderInfo>

        @GET("/v3/member/profile/{srp_id}")
        fun getMemberProfile(@Path("srp_id") srp_id: String): Observable<ReturnProfile>

        @GET("/v3/member/comment/{srp_id}")
        fun getMemberComment(
            @Path("srp_id") srp_id: String,
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 20
        ): Observable<ReturnComment>

        /**
         * Combines the member's srp_id and a summary id in the path to pick out one comment.
         */
        @GET("/v3/member/comment/{srp_id}/{summary_id}")
        fun getMemberCommentDetail(
            @Path("srp_id") srp_id: String,
            @Path("summary_id") summary_id: Int
        ): Observable<ReturnCommentInfo>

        /**
         * Retrofit binds path parameters by name, so passing srp_id before type still fills
         * /{type}/{srp_id} correctly. Order, sort, page and limit have no defaults and must all be
         * given.
         */
        @GET("/v3/member/stand/{type}/{srp_id}")
        fun getMemberStand(
            @Path("srp_id") srp_id: String,
            @Path("type") type: String,
            @Query("order") order: String,
            @Query("sort") sort: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<ReturnUserStand>

        /**
         * The keyword is URL-encoded as a query value, so spaces and non-ASCII text are safe to
         * pass.
         */
        @GET("/v3/member/search")
        fun getMemberSearch(
            @Query("keyword") keyword: String,
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 20
        ): Observable<ReturnMemberList>

        /**
         * Unlike search, the follower and follow lists have no page or limit defaults, so callers
         * must pass both values.
         */
        @GET("/v3/member/follower/{srp_id}")
        fun getMemberFollowerList(
            @Path("srp_id") srp_id: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<ReturnMemberList>

        @GET("/v3/member/follow/{srp_id}")
        fun getMemberFollowList(
            @Path("srp_id") srp_id: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<ReturnMemberList>

    }

    fun createMemberService(): MemberInterface = build().create(MemberInterface::class.java)
}

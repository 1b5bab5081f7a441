/*
 * Declares the user account endpoints as a Retrofit interface and hands out proxies of it built on
 * BaseApi's client, so every call carries the shared headers and host. Most methods return a cold
 * RxJava Observable: it sends the request on each subscription and reports non-2xx replies as
 * errors. The suspend methods return a Response that the caller must check for success.
 * Form-encoded methods put their fields in the request body, Query values go into the URL, and
 * Path values are substituted into the route. Many methods post different subsets of fields to the
 * same /v3/user/info route.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultAndToken
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.member.ReturnMemberList
import com.prinevia.flier.models.notification.BizGroupNotification
import com.prinevia.flier.models.notification.ReturnFollowRequestList
import com.prinevia.flier.models.notification.ReturnNotification
import com.prinevia.flier.models.profile.ReturnProfile
import com.prinevia.flier.models.profile.ReturnProfileIcon
import com.prinevia.flier.models.profile.ReturnProfileSetting
import com.prinevia.flier.models.timeline.ReturnTimeline
import com.prinevia.flier.models.user.ReturnFollowResult
import com.prinevia.flier.models.user.ReturnUserCheck
import com.prinevia.flier.models.user.ReturnUserConnectList
import com.prinevia.flier.models.user.ReturnUserFavorite
import com.prinevia.flier.models.user.ReturnUserGender
import com.prinevia.flier.models.user.ReturnUserHeaderInfo
import com.prinevia.flier.models.user.ReturnUserHistory
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserInquiry
import com.prinevia.flier.models.user.ReturnUserJob
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserLogout
import com.prinevia.flier.models.user.ReturnUserMypage
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserPref
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.models.user.ReturnUserRetire
import com.prinevia.flier.models.user.ReturnUserRole
import com.prinevia.flier.models.user.ReturnUserStand
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.ArrayList

open class UserApi : BaseApi() {

    /**
     * The paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path part of the base URL.
     */
    interface UserInterface {
        /**
         * When called from Kotlin, omitted arguments are sent as these defaults, for example page
         * 1 with 20 items; Java callers must pass all three.
         */
        @GET("/v3/user/notification")
        fun getUserNotificationList(@Query("lang") lang: String = "ja", @Query("page") page: Int = 1, @Query("limit") limit: Int = 20): Observable<ReturnNotification>

        /**
         * Retrofit sends one notification_id field per list element, in list order, so an empty
         * list posts a body with no fields at all.
         */
        @FormUrlEncoded
        @POST("/v3/user/notification")
        fun postUserNotificationList(@Field("notification_id") notification_id: ArrayList<Int>): Observable<ReturnResultOnly>

        @GET("/v3/user/info")
        fun getUserInfo(): Observable<ReturnUserInfo>

        /**
         * Sends the full profile including srp_id. Int fields go out as decimal strings, and the
         * reply is parsed as ReturnResultAndToken.
         */
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserInfo(@Field("token") token: String,
                         @Field("email") email: String,
                         @Field("name") name: String,
                         @Field("srp_id") srp_id: String,
                         @Field("birth") birth: Int,
                         @Field("gender_id") gender_id: Int,
                         @Field("pref_id") pref_id: Int,
                         @Field("job_id") job_id: Int,
                         @Field("role_id") role_id: Int,
                         @Field("favorites") favorites: String,
                         @Field("font_size") font_size: Int,
                         @Field("notification") notification: Int,
                         @Field("magazine1") magazine1: Int
        ): Observable<ReturnResultAndToken>

        // The profile form's order: the password it changes, then the name.
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserInfoWithPassword(@Field("token") token: String, @Field("email") email: String,
                                     @Field("password") password: String, @Field("name") name: String,
                                     @Field("birth") birth: Int, @Field("gender_id") gender_id: Int,
                                     @Field("pref_id") pref_id: Int, @Field("job_id") job_id: Int,
                                     @Field("role_id") role_id: Int, @Field("favorites") favorites: String,
                                     @Field("font_size") font_size: Int, @Field("notification") notification: Int,
                                     @Field("magazine1") magazine1: Int
        ): Observable<ReturnResultAndToken>

        /**
         * From here through postUserChangePassword, each method posts only its own fields to the
         * same route as postUserInfo, so fields it leaves out are not sent. Boolean fields are
         * sent as the text true or false.
         */
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserIntroduction(@Field("token") token: String,
                                 @Field("introduction") introduction: String): Observable<ReturnResultAndToken>

        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserSearchability(@Field("token") token: String,
                         @Field("can_search") can_search: Boolean
        ): Observable<ReturnResultAndToken>

        /**
         * Name and srp_id travel in one request, so this method cannot change one without sending
         * the other.
         */
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserName(@Field("token") token: String,
                                 @Field("name") name: String,
                                 @Field("srp_id") srp_id: String
        ): Observable<ReturnResultAndToken>

        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserOpenness(@Field("token") token: String,
                             @Field("is_open") is_open: Boolean
        ): Observable<ReturnResultAndToken>

        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserGuidelineConfirm(@Field("token") token: String,
                             @Field("is_confirmed") is_confirmed: Boolean
        ): Observable<ReturnResultAndToken>

        /**
         * Posts both flags in one request. The openness field here is named is_opening, while
         * postUserOpenness sends is_open.
         */
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserPrivacy(@Field("token") token: String,
                             @Field("is_opening") is_opening: Boolean,
                             @Field("can_search") can_search: Boolean,
        ): Observable<ReturnResultAndToken>

        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserConfig(@Field("token") token: String,
                             @Field("is_configured") is_configured: Boolean,
        ): Observable<ReturnResultAndToken>

        /**
         * The Kotlin parameter pushNotification is sent under the field name notification, the
         * same field that postUserInfo sets.
         */
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserPushNotificationRequest(@Field("token") token: String,
                                            @Field("notification") pushNotification: Int,
        ): Observable<ReturnResultAndToken>

        /**
         * Retrofit writes form fields in parameter order, so password comes before token in the
         * body.
         */
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserChangePassword(@Field("password") password: String,
                                   @Field("token") token: String
        ): Observable<ReturnResultAndToken>

        /**
         * A full update on the same route without srp_id. notification and magazine1 go out as
         * true or false rather than the Int values postUserInfo sends, and the reply is parsed as
         * ReturnResultOnly instead.
         */
        @FormUrlEncoded
        @POST("/v3/user/info")
        fun postUserInfoV1(@Field("token") token: String,
                                    @Field("email") email: String,
                                    @Field("name") name: String,
                                    @Field("birth") birth: Int,
                                    @Field("gender_id") gender_id: Int,
                                    @Field("pref_id") pref_id: Int,
                                    @Field("job_id") job_id: Int,
                                    @Field("role_id") role_id: Int,
                                    @Field("favorites") favorites: String,
                                    @Field("font_size") font_size: Int,
                                    @Field("notification") notification: Boolean,
                                    @Field("magazine1") magazine1: Boolean
        ): Observable<ReturnResultOnly>


        @FormUrlEncoded
        @POST("/v3/user/inquiry")
        fun postUserInquiry(@Field("email") email: String,
                                    @Field("type") type: Int,
                                    @Field("body") body: String
        ): Observable<ReturnResultOnly>

        /**
         * Email and password travel in the form body, and BaseApi's interceptor adds the key,
         * secret and version headers on top.
         */
        @FormUrlEncoded
        @POST("/v3/user/login")
        fun postUserLogin(@Field("email") email: String, @Field("password") password: String): Observable<ReturnUserLogin>

        /**
         * A POST with no parameters goes out with an empty body, so the server sees only the route
         * and the shared headers; the same holds for the other parameterless POSTs below.
         */
        @POST("/v3/user/logout")
        fun postUserLogout(): Observable<ReturnUserLogout>

        /**
         * Unlike postUserInfo, this form has a password and no token, srp_id, notification or
         * magazine1 fields.
         */
        @FormUrlEncoded
        @POST("/v3/user/regist")
        fun postUserRegist(@Field("email") email: String,
                           @Field("password") password: String,
                           @Field("name") name: String,
                           @Field("birth") birth: Int,
                           @Field("gender_id") gender_id: Int,
                           @Field("pref_id") pref_id: Int,
                           @Field("job_id") job_id: Int,
                           @Field("role_id") role_id: Int,
                           @Field("favorites") favorites: String,
                           @Field("font_size") font_size: Int
        ): Observable<ReturnUserRegist>

        @GET("/v3/user/connect")
        fun getUserConnect(): Observable<ReturnUserConnectList>

        /**
         * Retrofit percent-encodes type before placing it in the path, so a slash inside it cannot
         * add path segments.
         */
        @FormUrlEncoded
        @POST("/v3/user/connect/{type}")
        fun postUserConnect(@Path("type") type: String,
                            @Field("email") email: String,
                            @Field("connect_id") connect_id: String
        ): Observable<ReturnUserConnect>

        /**
         * Uses the same path encoding as postUserConnect, with ref as the only form field.
         */
        @FormUrlEncoded
        @POST("/v3/user/referrer/{type}")
        fun postUserReferrer(@Path("type") type: String,
                            @Field("ref") ref: String
        ): Observable<ReturnResultOnly>

        @FormUrlEncoded
        @POST("/v3/user/pickup")
        fun postUserPickup(@Field("summary_id") summary_id: Int): Observable<ReturnResultOnly>

        @FormUrlEncoded
        @POST("/v3/user/forgotpwd")
        fun postUserForgotPasswd(@Field("email") email: String): Observable<ReturnResultOnly>

        @FormUrlEncoded
        @POST("/v3/user/retire")
        fun postUserRetire(@Field("reasons") reasons: String, @Field("text") text: String): Observable<ReturnResultOnly>

        @POST("/v3/user/cancel")
        fun postUserCancel(): Observable<ReturnResultOnly>

        @POST("/v3/user/apprate")
        fun postUserAppRate(): Observable<ReturnResultOnly>

        @FormUrlEncoded
        @POST("/v3/user/validate")
        fun postUserValidate(@Field("email") email: String): Observable<ReturnResultOnly>

        /**
         * The Kotlin parameter reason goes out as reason_id, and srp_id is percent-encoded into
         * the path.
         */
        @FormUrlEncoded
        @POST("/v3/user/report/{srp_id}")
        fun postUserReport(@Path("srp_id") srp_id: String, @Field("reason_id") reason: Int): Observable<ReturnResultOnly>

        /**
         * Block and mute each pair a POST that adds with a DELETE on the same path. The POST sends
         * an empty body and the DELETE sends none.
         */
        @POST("/v3/user/block/{srp_id}")
        fun postUserBlock(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        @DELETE("/v3/user/block/{srp_id}")
        fun deleteUserBlock(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        @POST("/v3/user/mute/{srp_id}")
        fun postUserMute(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        @DELETE("/v3/user/mute/{srp_id}")
        fun deleteUserMute(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        /**
         * Follow uses several routes: this POST returns ReturnFollowResult, cancel, accept and
         * reject are POSTs under their own segments, and a DELETE goes to the plain follow path.
         */
        @POST("/v3/user/follow/{srp_id}")
        fun postUserFollow(@Path("srp_id") srp_id: String): Observable<ReturnFollowResult>

        @POST("/v3/user/follow/cancel/{srp_id}")
        fun postUserFollowCancel(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        @POST("/v3/user/follow/accept/{srp_id}")
        fun postUserAccept(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        @POST("/v3/user/follow/reject/{srp_id}")
        fun postUserReject(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        @DELETE("/v3/user/follow/{srp_id}")
        fun deleteUserFollow(@Path("srp_id") srp_id: String): Observable<ReturnResultOnly>

        /**
         * The Rx form of this check. getCheckFacility hits the same route from a coroutine and
         * returns the raw Response.
         */
        @GET("/v3/user/check")
        fun getUserCheck(): Observable<ReturnUserCheck>

        @GET("/v3/user/check")
        suspend fun getCheckFacility(): Response<ReturnUserCheck>

        /**
         * The value is URL-encoded into the query string, and the result comes back only as
         * ReturnResultOnly.
         */
        @GET("/v3/user/check/email")
        fun getUserCheckEmail(@Query("email") email: String): Observable<ReturnResultOnly>

        @GET("/v3/user/check/srp_id")
        fun getUserCheckSrpId(@Query("srp_id") srp_id: String): Observable<ReturnResultOnly>

        @GET("/v3/user/gender")
        fun getUserGender(): Observable<ReturnUserGender>

        @GET("/v3/user/job")
        fun getUserJob(): Observable<ReturnUserJob>

        @GET("/v3/user/retire")
        fun getUserRetire(): Observable<ReturnUserRetire>

        @GET("/v3/user/pref")
        fun getUserPref(): Observable<ReturnUserPref>

        @GET("/v3/user/role")
        fun getUserRole(): Observable<ReturnUserRole>

        @GET("/v3/user/inquiry")
        fun getUserInquiry(): Observable<ReturnUserInquiry>

        @GET("/v3/user/favorite")
        fun getUserFavorite(): Observable<ReturnUserFavorite>

        @GET("/v3/user/header")
        fun getUserHeaderInfo(): Observable<ReturnUserHeaderInfo>

        /**
         * page and limit have no defaults here, unlike getUserFollowRequest, so every caller
         * passes both.
         */
        @GET("/v3/user/follow")
        fun getFollowList(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
        ): Observable<ReturnMemberList>

        @GET("/v3/user/follower")
        fun getFollowerList(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
        ): Observable<ReturnMemberList>

        @GET("/v3/user/follow/request")
        fun getUserFollowRequest(
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 20,
        ): Observable<ReturnFollowRequestList>

        /**
         * type goes into the path, while order and sort are free strings passed to the query with
         * no checking here.
         */
        @GET("/v3/user/stand/{type}")
        fun getUserStand(@Path("type") type : String,
                         @Query("order") order: String,
                         @Query("sort") sort: String,
                         @Query("page") page: Int,
                         @Query("limit") limit: Int,
        ): Observable<ReturnUserStand>

        @GET("/v3/user/timeline")
        fun getTimeline(
            @Query("page") page: Int,
            @Query("limit") limit: Int,
        ): Observable<ReturnTimeline>

        /**
         * start and end are sent exactly as given; no date formatting or validation happens in
         * this layer.
         */
        @GET("/v3/user/history")
        fun getUserHistory(
            @Query("start") start: String,
            @Query("end") end: String,
        ): Observable<ReturnUserHistory>

        @GET("/v3/user/profile")
        fun getProfile(): Observable<ReturnProfile>

        @GET("/v3/user/profile/setting")
        fun getProfileSetting(): Observable<ReturnProfileSetting>

        @GET("/v3/user/profile/image")
        fun getProfileImage(): Observable<ReturnProfileIcon>

        /**
         * The image is one form string, percent-encoded in the body, so its length sets the size
         * of the request.
         */
        @FormUrlEncoded
        @POST("/v3/user/profile/image")
        fun postProfileImage(@Field("image") image: String): Observable<ReturnResultOnly>

        @GET("/v3/user/mypage")
        fun getUserMypage(): Observable<ReturnUserMypage>

        @GET("/v3/user/mypage/stat")
        fun getUserMypageStat(): Observable<ReturnUserMypageStat>

        /**
         * A coroutine method: it suspends the caller, throws on network failure and returns a
         * non-2xx reply as an unsuccessful Response instead of throwing.
         */
        @GET("/v3/user/biz_notification")
        suspend fun getBizNotification(
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Response<BizGroupNotification>

        @POST("/v3/user/biz_notification")
        @FormUrlEncoded()
        suspend fun postBizNotification(
            @Field("user_notice_id") user_notice_id: Int): Response<ReturnResultOnly>

        /**
         * The Boolean result goes out as true or false, alongside the course id and the target
         * string.
         */
        @FormUrlEncoded
        @POST("/v3/user/upgraded")
        suspend fun postUserUpgraded(
            @Field("result") result: Boolean,
            @Field("course_id") course_id: Int,
            @Field("target") target: String,
            ): Response<ReturnResultOnly>
    }

    /**
     * Each call builds a new Retrofit and OkHttpClient through BaseApi.build, so reusing one proxy
     * reuses its client and calling again makes another. Annotation errors surface when a method
     * is first invoked.
     */
    fun createUserInterface(): UserInterface = build().create(UserInterface::class.java)

    /**
     * Both aliases return a fresh proxy, exactly as createUserInterface does.
     */
    fun createService(): UserInterface = createUserInterface()
    fun service(): UserInterface = createUserInterface()
}

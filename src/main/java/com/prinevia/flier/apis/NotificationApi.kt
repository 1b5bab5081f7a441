package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

open class NotificationApi: BaseApi() {

    /**
     * Each call of getService() calls build2() again and creates a new proxy, so keep it in a
     * local when making several calls.
     */
    fun getService(): NotificationInterface = build2().create(NotificationInterface::class.java)

    fun createService(): NotificationInterface = getService()

    interface NotificationInterface {

        // Register exists as an Observable method and a suspend method on the same path with the same six
        // fields, so change them together. Delete sends the same fields without appVersion.
        @POST("/v3/notification/regist")
        @FormUrlEncoded
        fun postNotificationRegist(
                @Field("platform") platform: String,
                @Field("version") version: String,
                @Field("model") model: String,
                @Field("uuid") uuid: String,
                @Field("appVersion") appVersion: String,
                @Field("regid") regid: String): Observable<ReturnResultOnly>

        @POST("/v3/notification/regist")
        @FormUrlEncoded
        suspend fun postNotificationRegistSuspend(
                @Field("platform") platform: String,
                @Field("version") version: String,
                @Field("model") model: String,
                @Field("uuid") uuid: String,
                @Field("appVersion") appVersion: String,
                @Field("regid") regid: String): Response<ReturnResultOnly>

        @POST("/v3/notification/delete")
        @FormUrlEncoded
        fun postNotificationDelete(
                @Field("platform") platform: String,
                @Field("version") version: String,
                @Field("model") model: String,
                @Field("uuid") uuid: String,
                @Field("regid") regid: String): Observable<ReturnResultOnly>

        @POST("/v3/notification/toggle")
        @FormUrlEncoded
        fun postNotificationToggle(
                @Field("uuid") uuid: String,
                @Field("status") status: Boolean): Observable<ReturnResultOnly>
    }
}

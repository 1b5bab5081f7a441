/*
 * Runs account calls as suspend Retrofit requests: login, registration, user info, my-page stats
 * and linking an outside account. Login, registration and connect fill their headers from
 * PrefsHolder.AccountState when the caller gives none. Info and stats always need the caller's
 * header map. This class also overrides BaseApi's request hook so that each request carries the
 * app's version headers. The factory builds the service from the inherited builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.utils.AppInfo
import java.io.IOException
import okhttp3.Interceptor
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

class LoginApi : BaseApi() {

    /**
     * ログイン・ユーザ登録など
     */
    interface LoginInterface {

        /**
         * A null email or password is a null form field, and Retrofit leaves it out of the body
         * instead of sending an empty value.
         */
        @FormUrlEncoded
        @POST("/v3/user/login")
        suspend fun postUserLogin(
            @Field("email") email: String?,
            @Field("password") password: String?,
            @HeaderMap headers: Map<String, String> = PrefsHolder.AccountState.headers()
        ): Response<ReturnUserLogin>

        /**
         * Every profile field after name has a fixed default that is sent exactly as written when
         * the caller omits it. The headers default is read from PrefsHolder again on each call.
         */
        @FormUrlEncoded
        @POST("/v3/user/regist")
        suspend fun postUserRegist(
            @Field("email") email: String?,
            @Field("password") password: String?,
            @Field("name") name: String?,
            @Field("birth") birth: Int = 1900,
            @Field("gender_id") gender_id: Int = 2,
            @Field("pref_id") pref_id: Int = 0,
            @Field("job_id") job_id: Int = 2,
            @Field("role_id") role_id: Int = 22,
            @Field("favorites") favorites: String = "",
            @Field("font_size") font_size: Int = 13,
            @HeaderMap headers: Map<String, String> = PrefsHolder.AccountState.headers()
        ): Response<ReturnUserRegist>

        // ユーザ情報
        @GET("/v3/user/info")
        suspend fun getUserInfo(
            @HeaderMap headers: Map<String, String>
        ): Response<ReturnUserInfo>

        /**
         * Takes no default header map, so the caller has to supply the account headers.
         */
        @GET("/v3/user/mypage/stat")
        suspend fun getUserMyPageStat(@HeaderMap headers: Map<String, String>): Response<ReturnUserMypageStat>


        /**
         * The type goes into the path. A null email or connect_id is dropped from the form body.
         */
        @FormUrlEncoded
        @POST("/v3/user/connect/{type}")
        suspend fun postUserConnect(
            @Path("type") type: String?,
            @Field("email") email: String?,
            @Field("connect_id") connect_id: String?,
            @HeaderMap headers: Map<String, String> = PrefsHolder.AccountState.headers()
        ): Response<ReturnUserConnect>
    }

    /**
     * Rebuilds each outgoing request with User-Agent, OS, BUNDLE-VERSION and Accept headers, then
     * passes it down the chain. For version name x and code 7, User-Agent becomes
     * FlierAndroid/x(7) and BUNDLE-VERSION becomes 7. header() replaces any earlier value under
     * the same name, and method and body are carried over unchanged. Exceptions from proceed
     * propagate to the caller.
     */
    @Throws(IOException::class)
    override fun Interceptor.Chain.requestHeader(): okhttp3.Response {

        val appVersionName = AppInfo.getVersionName()
        val appVersionCode = AppInfo.getVersionCode()

        val original = request()
        //Request customization: add request headers
        val requestBuilder = original.newBuilder()
            .header("User-Agent", "FlierAndroid/$appVersionName($appVersionCode)")
            .header("OS", "Android")
            .header("BUNDLE-VERSION", appVersionCode.toString())
            .header("Accept", "application/json")
            .method(original.method(), original.body())
        val request = requestBuilder.build()
        return proceed(request)
    }


    fun createLoginService(): LoginInterface =
        build().create(LoginInterface::class.java)


}

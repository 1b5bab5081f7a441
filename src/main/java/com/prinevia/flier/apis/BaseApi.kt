/*
 * Builds the Retrofit instance that the API subclasses create their service proxies from, with
 * Gson for JSON, RxJava 2 call adapters, the host from baseUrl() and an OkHttp client. That client
 * logs headers and then runs an interceptor that stamps each request with version headers and the
 * stored API key and secret, read fresh for each request.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.utils.AppInfo
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

open class BaseApi {

    companion object {
        /**
         * System property that points the app at another API host (for a run against a local
         * stand-in); unset, the app's own host is used.
         */
        const val BASE_URL_PROPERTY = "flier.api.baseUrl"
        const val DEFAULT_BASE_URL = "https://apix.prinevia.com"

        /**
         * The property wins whenever it is set. It is read on each build, so a change affects only
         * clients built later.
         */
        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
    }

    /**
     * Each call makes a new Retrofit and a new OkHttpClient; timeout is the connect timeout in
     * seconds.
     */
    fun build(timeout: Long = 30L): Retrofit {
        var builder = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl())
            .client(createHttpClient(timeout))

        return builder.build()
    }

    fun build2(): Retrofit = build()

    private fun createHttpClient(timeout: Long): OkHttpClient {
        // Bodies carry passwords and tokens, so only headers are logged
        val logging = HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.HEADERS)

        return OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor { chain -> chain.requestHeader() }
            .build()
    }

    /**
     * header() replaces any same-named header the caller set, and the original method and body are
     * carried over unchanged.
     */
    open fun Interceptor.Chain.requestHeader(): Response {
        val versionName = AppInfo.getVersionName()
        val versionCode = AppInfo.getVersionCode()
        val cred = PrefsHolder.getCredentials()

        val original = request()

        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
            .header("User-Agent", "FlierAndroid/$versionName($versionCode)")
            .header("OS", "Android")
            .header("BUNDLE-VERSION", versionCode.toString())
            .header("Accept", "application/json")
            .header("FLIER-API-KEY", cred.key)
            .header("FLIER-API-SECRET", cred.secret)
            .method(original.method(), original.body())

        val request = requestBuilder.build()
        return proceed(request)
    }
}

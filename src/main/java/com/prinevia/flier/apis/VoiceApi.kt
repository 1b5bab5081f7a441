/*
 * Declares the voice endpoints as a Retrofit interface over BaseApi's client and returns proxies
 * of it.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.voice.ReturnVoiceNext
import com.prinevia.flier.models.voice.ReturnVoiceSetting
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("UNCHECKED_CAST", "unused")
open class VoiceApi : BaseApi() {

    interface VoiceInterface {
        @GET("/v3/voice/next")
        fun getVoiceNext(@Query("id") id: Int): Observable<ReturnVoiceNext>

        /**
         * A POST with no fields sends an empty body, and id fills the comment_id path segment.
         */
        @POST("/v3/voice/{comment_id}")
        fun postVoiceHistory(@Path("comment_id") id: Int): Observable<ReturnResultOnly>

        @GET("/v3/voice/setting")
        fun getVoiceSetting(): Observable<ReturnVoiceSetting>

        /**
         * The three Int settings go out as decimal form fields, and the reply is parsed as a full
         * ReturnVoiceSetting.
         */
        @FormUrlEncoded
        @POST("/v3/voice/setting")
        fun postVoiceSetting(
            @Field("repeat") repeat: Int,
            @Field("order") order: Int,
            @Field("read") read: Int
        ): Observable<ReturnVoiceSetting>
    }

    fun createVoiceInterface(): VoiceInterface = build().create(VoiceInterface::class.java)

    /**
     * An alias that builds a new client, as createVoiceInterface does.
     */
    fun createService(): VoiceInterface = createVoiceInterface()
}

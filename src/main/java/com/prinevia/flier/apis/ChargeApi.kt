/*
 * Wraps Google Play billing calls: sending a purchase for receipt check, reading the purchase
 * token the server holds, and asking for a restore. All are suspend calls that return Retrofit's
 * Response, so HTTP failures must be checked through isSuccessful. The factory builds them from
 * the inherited BaseApi builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.charge.ReturnChargeGoogle
import com.prinevia.flier.models.charge.ReturnChargeGoogleToken
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

open class ChargeApi : BaseApi() {

    /**
     * Google決済
     */
    interface ChargeInterface {

        /**
         * レシート認証
         * @params productId:String,　商品ID
         * @params token:String, 購入トークン
         */
        @FormUrlEncoded
        @POST("/v3/charge/google/receipt")
        suspend fun verifyReceipt(
            @Field("subscription_id") productId: String,
            @Field("purchase_token") token: String
        ): Response<ReturnChargeGoogle>

        /**
         * 購入トークン確認
         */
        @GET("/v3/charge/google/token")
        suspend fun getPurchasedToken(): Response<ReturnChargeGoogleToken>

        /**
         * Has no parameters, so Retrofit sends the POST with an empty body.
         */
        @POST("/v3/charge/google/restore")
        suspend fun restore(): Response<ReturnResultOnly>
    }

    fun createChargeService(): ChargeInterface =
        build().create(ChargeInterface::class.java)

}

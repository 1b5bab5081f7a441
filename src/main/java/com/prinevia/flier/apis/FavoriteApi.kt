/*
 * Sets or clears a summary's favorite flag with one form POST, which emits the updated favorite
 * summary as an RxJava Observable. Both factory methods build the service from the inherited
 * BaseApi builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.favorite.ReturnFavoriteSummary
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

open class FavoriteApi : BaseApi() {

    /**
     * 記事のお気に入り登録
     */
    interface FavoriteInterface {
        /**
         * A single endpoint serves both directions: the favorite field carries true to add and
         * false to remove, sent as form text.
         */
        @FormUrlEncoded
        @POST("/v3/favorite/{comment_id}")
        fun postFavoriteSummary(
            @Path("comment_id") id: Int,
            @Field("favorite") favorite: Boolean
        )
                : Observable<ReturnFavoriteSummary>
    }

    fun createFavoriteService(): FavoriteInterface =
        build().create(FavoriteInterface::class.java)

    /**
     * Only forwards to createFavoriteService, so both names give the same kind of service.
     */
    fun createService(): FavoriteInterface = createFavoriteService()

}

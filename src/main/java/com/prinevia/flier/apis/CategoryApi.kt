/*
 * Defines the genre endpoints: the full genre list, one genre's paged entries, its ranking, and a
 * suspend form of the paged query. RxJava and coroutine callers hit the same paths. The factory
 * creates the service from the builder inherited from BaseApi.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.category.ReturnCategory
import com.prinevia.flier.models.category.ReturnCategoryList
import com.prinevia.flier.models.category.ReturnCategoryRanking
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

open class CategoryApi : BaseApi() {

    /**
     * ジャンルインタフェース
     */
    interface CategoryInterface {
        @GET("/v3/category")
        fun getCategory(): Observable<ReturnCategory>

        /**
         * Page and limit become query parameters, for example id 3, page 2, limit 20 gives
         * /v3/category/3?page=2&limit=20.
         */
        @GET("/v3/category/{comment_id}")
        fun getCategoryList(
            @Path("comment_id") id: Int,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<ReturnCategoryList>

        /**
         * Takes a Long id, unlike the other methods, but it is still written into the path as its
         * decimal text.
         */
        @GET("/v3/category/{comment_id}/ranking")
        fun getCategoryRanking(@Path("comment_id") id: Long): Observable<ReturnCategoryRanking>

        /**
         * ジャンル取得（suspend）
         * Arguments:
         *  id:Int, カテゴリーID
         *  page:Int, ページ番号 1～
         *  limit:Int, 取得数
         */
        @GET("/v3/category/{genreId}")
        suspend fun getGenreByLatest(
            @Path("genreId") id: Int,
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int = 20
        ): Response<ReturnCategoryList>
    }

    fun createCategoryService(): CategoryInterface =
        build().create(CategoryInterface::class.java)

}

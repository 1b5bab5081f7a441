/*
 * Adds or removes a bookmark on a summary with a POST or a DELETE on the same path, both emitting
 * a result-only body through an RxJava Observable. The factory builds the service from the
 * inherited BaseApi builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnResultOnly
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

open class BookmarkApi : BaseApi() {

    /**
     * ブックマーク
     */
    interface BookmarkInterface {

        /**
         * The id is put into the path as its decimal text, so summary 42 becomes /v3/bookmark/42.
         */
        @POST("/v3/bookmark/{summary_id}")
        fun postBookmark(@Path("summary_id") summary_id: Int): Observable<ReturnResultOnly>

        @DELETE("/v3/bookmark/{summary_id}")
        fun deleteBookmark(@Path("summary_id") summary_id: Int): Observable<ReturnResultOnly>

    }

    fun createBookmarkService(): BookmarkInterface = build().create(BookmarkInterface::class.java)


}

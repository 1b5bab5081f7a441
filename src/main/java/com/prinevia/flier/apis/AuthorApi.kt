/*
 * Declares one Retrofit GET that loads an author by numeric id as an RxJava Observable, plus a
 * factory that builds that service from the inherited BaseApi builder.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.author.ReturnAuthor
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

open class AuthorApi : BaseApi() {

    /**
     * 筆者
     */
    interface AuthorInterface {
        @GET("/v3/author/{comment_id}")
        fun getAuthor(@Path("comment_id") id: Int): Observable<ReturnAuthor>
    }

    fun createAuthorService(): AuthorInterface = build().create(AuthorInterface::class.java)

}

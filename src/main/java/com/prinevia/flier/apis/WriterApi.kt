/*
 * Exposes one Retrofit GET over BaseApi's client, with id in the path and ver in the query.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.writer.ReturnWriter
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("UNCHECKED_CAST", "unused")
open class WriterApi : BaseApi() {

    interface WriterInterface {
        /**
         * When called from Kotlin, ver defaults to 1 if omitted.
         */
        @GET("/v3/writer/{comment_id}")
        fun getWriter(@Path("comment_id") id: Int, @Query("ver") ver: Int = 1): Observable<ReturnWriter>
    }

    fun createWriterInterface(): WriterInterface = build().create(WriterInterface::class.java)
}

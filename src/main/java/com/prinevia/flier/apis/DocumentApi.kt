/*
 * Only nests the document interface, which lists documents and reads one by id; this class does
 * not extend BaseApi or build the service.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.document.ReturnDocument
import com.prinevia.flier.models.document.ReturnDocumentDetail
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

class DocumentApi {

    /**
     * ドキュメント
     */
    interface DocumentInterface {
        @GET("/v3/document")
        fun getDocument(): Observable<ReturnDocument>

        /**
         * The id is written into the path, so id 5 requests /v3/document/5.
         */
        @GET("/v3/document/{comment_id}")
        fun getDocumentDetail(@Path("comment_id") id: Int): Observable<ReturnDocumentDetail>
    }

}

/*
 * Only nests the campaign endpoint interface; this class neither extends BaseApi nor builds the
 * service itself.
 */
package com.prinevia.flier.apis

import com.prinevia.flier.models.ReturnCampaign
import io.reactivex.Observable
import retrofit2.http.GET

class CampaignApi {

    /**
     * キャンペーン
     */
    interface CampaignInterface {
        @GET("/v3/campaign")
        fun getCampaignUrl(): Observable<ReturnCampaign>
    }

}

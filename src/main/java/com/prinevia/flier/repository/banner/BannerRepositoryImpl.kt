/*
 * Fetches banner data by passing the call to the remote source and returning its result unchanged.
 */
package com.prinevia.flier.repository.banner

import com.prinevia.flier.data.billing.source.BannerSource
import com.prinevia.flier.models.banner.ReturnBanner
import com.prinevia.flier.network2.Result

class BannerRepositoryImpl(
    private val bannerRemote: BannerSource,
    private val bannerLocal: BannerSource
) : BannerRepository {

    /**
     * Only the remote source is read, and nothing is cached here.
     */
    override suspend fun getBanner(): Result<ReturnBanner> {
        return bannerRemote.getBanner()
    }


}

/*
 * Provides the BannerSource implementation, whose single suspend method getBanner is typed to hand
 * back a Result wrapping a ReturnBanner.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.BannerSource
import com.prinevia.flier.models.banner.ReturnBanner
import com.prinevia.flier.network2.Result

class BannerDataSource : BannerSource {
    override suspend fun getBanner(): Result<ReturnBanner> {
        TODO("Not yet implemented")
    }
}

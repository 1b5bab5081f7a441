/*
 * Fetches the banner for BannerSource by calling BannerApi.getBanner on the IO dispatcher and
 * returning what toResultSimply makes of the response.
 */
package com.prinevia.flier.data.source.remote

import com.prinevia.flier.apis.BannerApi
import com.prinevia.flier.data.billing.source.BannerSource
import com.prinevia.flier.extensions.toResultSimply
import com.prinevia.flier.models.banner.ReturnBanner
import com.prinevia.flier.network2.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerRemoteDataSource(
    private val bannerApi: BannerApi.BannerInterface
) : BannerSource {

    override suspend fun getBanner(): Result<ReturnBanner> = withContext(Dispatchers.IO) {
        try {
            val response = bannerApi.getBanner()
            response.toResultSimply()
        } catch (e: Exception) {
            // An Exception from the call or from the conversion is returned as Result.Error, so
            // callers get the failure as a value rather than a throw.
            Result.Error(e)
        }
    }
}

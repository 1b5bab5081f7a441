/*
 * Declares a suspending fetch of banner data wrapped in Result.
 */
package com.prinevia.flier.data.billing.source

import com.prinevia.flier.models.banner.ReturnBanner
import com.prinevia.flier.network2.Result

interface BannerSource {
    suspend fun getBanner(): Result<ReturnBanner>
}

/*
 * Declares the single suspend call that fetches banner information wrapped in a Result.
 */
package com.prinevia.flier.usecase.banner

import com.prinevia.flier.models.banner.ReturnBanner
import com.prinevia.flier.network2.Result

interface BannerUseCase {
    //배너 정보
    suspend fun getBanner(): Result<ReturnBanner>
}

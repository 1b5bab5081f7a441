/*
 * Implements BannerUseCase by handing getBanner straight to BannerRepository and returning its
 * Result unchanged, with no caching, mapping or error handling at this level.
 */
package com.prinevia.flier.usecase.banner

import com.prinevia.flier.models.banner.ReturnBanner
import com.prinevia.flier.network2.Result
import com.prinevia.flier.repository.banner.BannerRepository

class BannerUseCaseImpl(private val bannerRepository: BannerRepository) : BannerUseCase {

    override suspend fun getBanner(): Result<ReturnBanner> {
        return bannerRepository.getBanner()
    }

}

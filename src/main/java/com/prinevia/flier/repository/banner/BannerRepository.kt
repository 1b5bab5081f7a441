/*
 * Declares the single suspending call through which banner data is fetched.
 */
package com.prinevia.flier.repository.banner

import com.prinevia.flier.models.banner.ReturnBanner
import com.prinevia.flier.network2.Result

interface BannerRepository {

    suspend fun getBanner(): Result<ReturnBanner>

}

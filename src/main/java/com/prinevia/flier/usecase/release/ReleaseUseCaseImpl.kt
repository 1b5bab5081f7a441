/*
 * Implements ReleaseUseCase by delegating both the release list and a single release's detail to
 * ReleaseRepository and returning each Result unchanged. getReleaseDetail passes the id through
 * without checking it.
 */
package com.prinevia.flier.usecase.release

import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.network2.Result
import com.prinevia.flier.repository.release.ReleaseRepository

class ReleaseUseCaseImpl(private val releaseRepository: ReleaseRepository) : ReleaseUseCase {

    override suspend fun getReleases(): Result<ReturnRelease> {
        return releaseRepository.getReleases()
    }

    override suspend fun getReleaseDetail(id: Int): Result<ReturnReleaseDetail> {
        return releaseRepository.getReleaseDetail(id)
    }

}

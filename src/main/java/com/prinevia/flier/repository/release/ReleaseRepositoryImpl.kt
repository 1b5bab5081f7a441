/*
 * Serves release requests by passing both calls to the remote source and returning its results
 * unchanged.
 */
package com.prinevia.flier.repository.release

import com.prinevia.flier.data.billing.source.ReleaseSource
import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.network2.Result

class ReleaseRepositoryImpl(
    private val releaseRemote: ReleaseSource,
    private val releaseLocal: ReleaseSource
) : ReleaseRepository {

    override suspend fun getReleases(): Result<ReturnRelease> {
        return releaseRemote.getReleases()
    }

    /**
     * releaseId is forwarded as given, and no range check happens here.
     */
    override suspend fun getReleaseDetail(releaseId: Int): Result<ReturnReleaseDetail> {
        return releaseRemote.getReleaseDetail(releaseId)
    }

}

/*
 * Provides the ReleaseSource implementation with two suspend calls: a release listing typed as a
 * Result of ReturnRelease, and a detail lookup by integer id typed as a Result of
 * ReturnReleaseDetail.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.ReleaseSource
import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.network2.Result

class ReleaseDataSource : ReleaseSource {
    override suspend fun getReleases(): Result<ReturnRelease> {
        TODO("Not yet implemented")
    }

    override suspend fun getReleaseDetail(id: Int): Result<ReturnReleaseDetail> {
        TODO("Not yet implemented")
    }

}

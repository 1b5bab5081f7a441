/*
 * Declares suspending calls that fetch the release list and the detail of one release by its id.
 */
package com.prinevia.flier.repository.release

import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.network2.Result

interface ReleaseRepository {
    suspend fun getReleases(): Result<ReturnRelease>
    suspend fun getReleaseDetail(releaseId: Int): Result<ReturnReleaseDetail>
}

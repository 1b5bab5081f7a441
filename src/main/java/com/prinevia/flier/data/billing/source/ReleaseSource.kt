/*
 * Declares suspending fetches for the release list and for the detail of one release, chosen by
 * its integer id.
 */
package com.prinevia.flier.data.billing.source

import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.network2.Result

interface ReleaseSource {
    suspend fun getReleases(): Result<ReturnRelease>
    suspend fun getReleaseDetail(id: Int): Result<ReturnReleaseDetail>
}

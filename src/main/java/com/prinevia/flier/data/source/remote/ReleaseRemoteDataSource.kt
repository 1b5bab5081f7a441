/*
 * Implements ReleaseSource with two calls: one lists releases and one fetches a release's details
 * by id. Both run their ReleaseApi suspend call on the IO dispatcher, convert the response with
 * toResultSimply and return any Exception as Result.Error.
 */
package com.prinevia.flier.data.source.remote

import com.prinevia.flier.apis.ReleaseApi
import com.prinevia.flier.data.billing.source.ReleaseSource
import com.prinevia.flier.extensions.toResultSimply
import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.network2.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReleaseRemoteDataSource(
    private val releaseApi: ReleaseApi.ReleaseInterface
) : ReleaseSource {

    override suspend fun getReleases(): Result<ReturnRelease> = withContext(Dispatchers.IO) {
        try {
            val response = releaseApi.getReleaseSuspend()
            response.toResultSimply()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * The id goes to getReleaseDetailSuspend as given, with no range check here, so a zero or
     * negative id still reaches the API.
     */
    override suspend fun getReleaseDetail(id: Int): Result<ReturnReleaseDetail> = withContext(Dispatchers.IO) {
        try {
            val response = releaseApi.getReleaseDetailSuspend(id)
            response.toResultSimply()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}

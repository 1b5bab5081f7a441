package com.prinevia.flier.data.source.remote

import com.prinevia.flier.apis.FeatureApi
import com.prinevia.flier.data.billing.source.FeatureSource
import com.prinevia.flier.extensions.toResultSimply
import com.prinevia.flier.models.feature.ReturnFeatureList
import com.prinevia.flier.network2.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeatureRemoteDataSource(
    private val featureApi: FeatureApi.FeatureInterface
) : FeatureSource {

    /**
     * The type string goes to getFeatureListSuspend as is, on the IO dispatcher; any exception thrown there
     * is returned as Result.Error.
     */
    override suspend fun getFeatures(type: String): Result<ReturnFeatureList> = withContext(Dispatchers.IO) {
        try {
            val response = featureApi.getFeatureListSuspend(type)
            response.toResultSimply()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}

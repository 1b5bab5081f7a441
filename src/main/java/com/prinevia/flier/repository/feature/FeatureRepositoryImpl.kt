package com.prinevia.flier.repository.feature

import com.prinevia.flier.data.billing.source.FeatureSource
import com.prinevia.flier.models.feature.ReturnFeatureList
import com.prinevia.flier.network2.Result

class FeatureRepositoryImpl(
    private val featureRemote: FeatureSource,
    private val featureLocal: FeatureSource
) : FeatureRepository {

    /**
     * Always remote. The type reaches the source unchanged, and no default is applied here.
     */
    override suspend fun getFeatureList(type: String): Result<ReturnFeatureList> {
        return featureRemote.getFeatures(type)
    }


}

package com.prinevia.flier.repository.feature

import com.prinevia.flier.models.feature.ReturnFeatureList
import com.prinevia.flier.network2.Result

interface FeatureRepository {
    /**
     * type is forwarded to the source unchanged.
     */
    suspend fun getFeatureList(type: String): Result<ReturnFeatureList>
}

/*
 * Declares one suspend lookup of a feature list for a given feature type string, wrapped in a
 * Result.
 */
package com.prinevia.flier.usecase.feature

import com.prinevia.flier.models.feature.ReturnFeatureList
import com.prinevia.flier.network2.Result

interface FeatureUseCase {
    suspend fun getFeatures(featureType: String): Result<ReturnFeatureList>
}

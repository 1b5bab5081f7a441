/*
 * Implements FeatureUseCase by passing featureType unchanged to FeatureRepository.getFeatureList
 * and returning its Result as is; the type string is not checked here.
 */
package com.prinevia.flier.usecase.feature

import com.prinevia.flier.models.feature.ReturnFeatureList
import com.prinevia.flier.network2.Result
import com.prinevia.flier.repository.feature.FeatureRepository

class FeatureUseCaseImpl(private val featureRepository: FeatureRepository) : FeatureUseCase {

    override suspend fun getFeatures(featureType: String): Result<ReturnFeatureList> {
        return featureRepository.getFeatureList(featureType)
    }

}

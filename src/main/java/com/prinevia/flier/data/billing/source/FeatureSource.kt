/*
 * Declares a suspending feature-list fetch, ordered by the given orderBy string.
 */
package com.prinevia.flier.data.billing.source

import com.prinevia.flier.models.feature.ReturnFeatureList
import com.prinevia.flier.network2.Result

interface FeatureSource {
    suspend fun getFeatures(orderBy: String): Result<ReturnFeatureList>
}

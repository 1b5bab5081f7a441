/*
 * Provides the FeatureSource implementation, whose suspend getFeatures takes a category id as a
 * String and is typed to yield a Result of ReturnFeatureList.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.FeatureSource
import com.prinevia.flier.models.feature.ReturnFeatureList
import com.prinevia.flier.network2.Result

class FeatureDataSource : FeatureSource {
    override suspend fun getFeatures(categoryId: String): Result<ReturnFeatureList> {
        TODO("Not yet implemented")
    }

}

/*
 * Pairs a result flag with a list of FeatureType entries.
 */
package com.prinevia.flier.models.feature

data class ReturnFeature(val result: Boolean, val types: List<FeatureType>)

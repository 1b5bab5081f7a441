/*
 * Serializable record of three strings: type, name and eng.
 */
package com.prinevia.flier.models.feature

import kotlinx.serialization.Serializable

@Serializable
data class FeatureType(val type: String, val name: String, val eng: String)

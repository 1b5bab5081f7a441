/*
 * Carries one recommended summary; @Serializable makes kotlinx.serialization generate its
 * serializer, so encoded keys match these snake_case property names.
 */
package com.prinevia.flier.models.notification

import kotlinx.serialization.Serializable

@Serializable
data class SummaryRecommend(
        val recommend_id : Int,
        val summary_id : Int,
        val title : String,
        val comment : String,
        val summary_image : String
        )

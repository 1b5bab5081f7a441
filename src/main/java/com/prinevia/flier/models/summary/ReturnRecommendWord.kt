/*
 * Carries a result flag together with a mutable java.util.ArrayList of recommended word strings.
 */
package com.prinevia.flier.models.summary

import java.util.ArrayList

data class ReturnRecommendWord(
    val result: Boolean,
    val recommend_words: ArrayList<String>
)

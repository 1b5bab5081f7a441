/*
 * Serializable bundle of a monthly free/paid/sum total plus lists of month entries, categories and
 * summaries.
 */
package com.prinevia.flier.models.user

import com.prinevia.flier.models.category.CategoryShort
import com.prinevia.flier.models.summary.Summary
import kotlinx.serialization.Serializable

@Serializable
data class Mypage(val monthly: FreePaidSum, val months: List<MypageMonth>, val categories: List<CategoryShort>, val summaries: List<Summary>)

/*
 * Holds a result flag, a total and Summary entries; the builder's init lambda overrides its
 * defaults before construction.
 */
package com.prinevia.flier.models.summary

data class ReturnSummaryRanking(
	val result: Boolean,
	val total: Int,
	val summaries: List<Summary>
) {
	class Builder {
		/**
		 * This builder's default is false, unlike the true default in the ReturnSummaryListLight
		 * builder.
		 */
		var result: Boolean = false
		var total: Int = 0
		var summaries: List<Summary> = listOf(Summary.Builder().build{})
		fun build(init: Builder.() -> Unit) : ReturnSummaryRanking {
			init()
			return ReturnSummaryRanking(result, total, summaries)
		}
	}
}

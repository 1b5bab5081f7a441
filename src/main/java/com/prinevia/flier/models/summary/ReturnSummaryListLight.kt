/*
 * Holds a result flag, a total and a list of full Summary objects; the builder applies its init
 * lambda to its defaults, then constructs the instance.
 */
package com.prinevia.flier.models.summary

data class ReturnSummaryListLight(
    val result: Boolean,
    val total: Int,
    val summaries: List<Summary>
) {
	class Builder {
		var total = 0
		var result = true
		/**
		 * The default is a list holding one default-built Summary, not an empty list.
		 */
		var summaries = listOf(Summary.Builder().build{})
		fun build(init: Builder.() -> Unit): ReturnSummaryListLight {
			init()
			return ReturnSummaryListLight(result, total, summaries)
		}
	}
}

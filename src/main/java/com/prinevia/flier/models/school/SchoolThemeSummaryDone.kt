/*
 * Holds one completion flag, which is false unless the builder lambda sets isComplete.
 */
package com.prinevia.flier.models.school

data class SchoolThemeSummaryDone(
    val is_complete: Boolean,
) {
    class Builder {
        var isComplete = false

        fun build(init: Builder.() -> Unit) = run {
            init()

            SchoolThemeSummaryDone(isComplete)
        }
    }
}

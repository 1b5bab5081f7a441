/*
 * Holds header text and progress counters; the Builder defaults fields to empty strings or zero,
 * then a lambda overrides them before construction.
 */
package com.prinevia.flier.models.school

data class SchoolHeader(
    val title: String,
    val subtitle: String = "",
    val theme_total: Int,
    var theme_complete: Int,
    var summary_complete: Int,
    val updated: String,

    ) {
    class Builder {
        var title: String = ""
        var subtitle: String = ""
        var themeTotal: Int = 0
        var themeComplete: Int = 0
        var summaryComplete: Int = 0
        var updated: String = ""

        /**
         * init runs before the constructor call, so only values assigned inside the lambda replace
         * the defaults.
         */
        fun build(init: Builder.() -> Unit) = run {
            init()
            SchoolHeader(
                title,
                subtitle,
                themeTotal,
                themeComplete,
                summaryComplete,
                updated,
            )
        }
    }
}

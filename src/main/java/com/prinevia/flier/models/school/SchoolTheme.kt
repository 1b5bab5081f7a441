/*
 * Describes a theme with its completion flags and summary list; the Builder supplies defaults,
 * which a lambda may replace before build constructs the theme.
 */
package com.prinevia.flier.models.school

import com.prinevia.flier.models.summary.SummaryComplete

data class SchoolTheme(
    val id: Int,
    val number: Int,
    val name: String,
    val theme_type: Int,
    val theme_type_name: String,
    var is_complete: Boolean,
    val is_special: Boolean,
    val description: String,
    val updated: String = "",
    val summaries: List<SummaryComplete>,
) {
    class Builder {
        var id = 0
        var number = 0
        var name = ""
        var themeType = 0
        var themeTypeName = ""
        var isComplete = false
        var isSpecial = false
        var description = ""
        var updated = ""
        /**
         * Defaults to a list holding one default-built summary, not an empty list, unless the
         * lambda assigns summaries.
         */
        var summaries: List<SummaryComplete> = listOf(
            SummaryComplete.Builder().build {}
        )

        /**
         * Applies init, then passes the builder's current values into a new theme.
         */
        fun build(init: Builder.() -> Unit) = run {
            init()
            SchoolTheme(
                id,
                number,
                name,
                themeType,
                themeTypeName,
                isComplete,
                isSpecial,
                description,
                updated,
                summaries,
            )
        }
    }
}

/*
 * Holds a school theme listing with progress counters, made directly or through the nested
 * Builder, whose build runs the caller's lambda on its mutable fields and then copies them into a
 * new instance.
 */
package com.prinevia.flier.models.school

data class SchoolThemesBase(
    val title: String,
    val subtitle: String = "",
    val theme_total: Int,
    var theme_complete:Int,
    var summary_complete:Int,
    var current_theme_number: Int,
    val updated: String,
    val themes: List<SchoolTheme> = listOf()
){
    class Builder{
        var title = ""
        var subtitle = ""
        var themeTotal = 0
        var themeComplete = 0
        var summaryComplete = 0
        var currentThemeNumber = 0
        var updated = ""
        /**
         * This defaults to one theme built from an empty block, so an untouched builder yields a
         * one-element list rather than the constructor's empty default.
         */
        var themes = listOf(SchoolTheme.Builder().build{})

        fun build(init: Builder.() -> Unit): SchoolThemesBase {
            init()
            return SchoolThemesBase(title,
                subtitle,
                themeTotal,
                themeComplete,
                summaryComplete,
                currentThemeNumber,
                updated,
                themes)
        }
    }
}

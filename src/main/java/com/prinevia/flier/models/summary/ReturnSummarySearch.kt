/*
 * Holds a search keyword with separate title, author and body matches.
 */
package com.prinevia.flier.models.summary

data class ReturnSummarySearch(
    val result: Boolean,

    val keyword: String,

    val bytitle: SummaryKeyword,
    val byauthor: SummaryKeyword,
    val bybody: SummaryKeyword
)

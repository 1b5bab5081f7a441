/*
 * Response shape of a keyword lookup: a total count plus the matching light summaries.
 */
package com.prinevia.flier.models.summary

import kotlinx.serialization.Serializable

@Serializable
data class SummaryKeyword (val total: Int,val summaries: ArrayList<SummaryLight>)

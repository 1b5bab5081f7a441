/*
 * Pairs a target string with a reassignable HistoryDataSet holding two statuses.
 */
package com.prinevia.flier.models

import kotlinx.serialization.Serializable

@Serializable
data class HistorySet(
    val target:String,
    var data:HistoryDataSet,
)

/*
 * Holds two mutable integer status values, each defaulting to zero when omitted.
 */
package com.prinevia.flier.models

import kotlinx.serialization.Serializable

@Serializable
data class HistoryDataSet (

    var status1:Int = 0,
    var status2:Int = 0,
)

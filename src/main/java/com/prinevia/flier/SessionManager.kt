package com.prinevia.flier

// The reading state, under the names some callers use.
typealias SessionManager = SummaryReadingState
typealias MarkType = SummaryReadingState.MarkType
typealias ReadStatus = SummaryReadingState.ReadStatus
typealias SummaryFilter = SummaryReadingState.SummaryFilter

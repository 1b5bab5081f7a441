package com.prinevia.flier.reading

import com.prinevia.flier.SummaryReadingState

// The reading state, under the name some callers use.
typealias SummaryReadingManager = SummaryReadingState

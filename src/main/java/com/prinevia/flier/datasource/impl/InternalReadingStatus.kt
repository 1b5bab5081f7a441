/*
 * Declares the contract for persisting reading progress from a list of Summary items.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.models.summary.Summary

interface ReadingStatusRepository {
    suspend fun saveReadingStatus(readingBooks: List<Summary>)

}

/*
 * Sorts a batch of summaries into the SummaryReadingState singleton's in-progress and finished id
 * collections by each summary's percent, running on Dispatchers.Default. saveReadingStatus routes
 * each book to markAsReading or markAsRead, and the finished collection takes priority: marking
 * read removes the id from reading, and marking reading skips ids already read.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.models.summary.Summary
import com.prinevia.flier.utils.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadingStatusRepositoryImpl : ReadingStatusRepository {
    override suspend fun saveReadingStatus(readingBooks: List<Summary>) = withContext(Dispatchers.Default) {
        for (book in readingBooks) {
            LoggerHolder.logger.logVerbose("summary: $book")
            // 0..99 percent means still in progress, 100 means finished
            if (book.percent in 0..99 ) {
                LoggerHolder.logger.logVerbose("save to reading")
                markAsReading(book)
            } else if (book.percent == 100) {
                LoggerHolder.logger.logVerbose("save to read")
                markAsRead(book)
            }
        }
    }
    /**
     * Moves the id out of reading and into read; the contains check keeps each id at most once in
     * read. Example: id 7 in reading ends up only in read.
     */
    suspend fun markAsRead(summary: Summary) {
        val readingState = SummaryReadingState.getInstance()
        if (readingState.readingBookIds.contains(summary.id)) {
            readingState.readingBookIds.remove(summary.id)
        }
        if (!readingState.readBookIds.contains(summary.id)) {
            readingState.readBookIds.add(summary.id)
        }
    }

    /**
     * Adds the id to reading only when it is in neither collection, so a finished book never drops
     * back to in progress.
     */
    suspend fun markAsReading(summary: Summary) {
        val readingState = SummaryReadingState.getInstance()
        if (!readingState.readingBookIds.contains(summary.id) && !readingState.readBookIds.contains(
                summary.id
            )
        ) {
            readingState.readingBookIds.add(summary.id)
        }
    }
}

/*
 * Fetches school themes from the remote API on an IO dispatcher and returns them as a Result,
 * recording reading status along the way. getThemes makes the API call, converts the response with
 * toResultWithCast, and passes each theme's summaries to saveReadingStatus. That method stores
 * simplified summaries in the reading-status repository only when the connection status reports no
 * connection. Any exception becomes Result.Error.
 */
package com.prinevia.flier.data.source.remote

import androidx.lifecycle.LiveData
import com.prinevia.flier.apis.SchoolInterface
import com.prinevia.flier.data.billing.source.ConnectionStatus
import com.prinevia.flier.data.billing.source.ThemeSource
import com.prinevia.flier.datasource.impl.ReadingStatusRepository
import com.prinevia.flier.extensions.toResultWithCast
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.models.summary.SummaryComplete
import com.prinevia.flier.models.summary.toSimpleSummary
import com.prinevia.flier.network2.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ioDispatcher defaults to Dispatchers.IO and can be swapped, for example for a test dispatcher.
 */
class SchoolRemoteDataSource(
    private val schoolApi: SchoolInterface,
    private val internalReadingStatus: ReadingStatusRepository,
    private val appPreferenceLocalDataSource: ConnectionStatus,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): ThemeSource {

    override fun getThemeLiveData(): LiveData<Result<SchoolThemesBase>> {
        TODO("Not yet implemented")
    }

    override suspend fun saveTheme(result: Result<SchoolThemesBase>) {
        TODO("Not yet implemented")
    }

    /**
     * When isConnected() returns true, this does nothing.
     */
    private suspend fun saveReadingStatus(summaries: List<SummaryComplete>){
        if(!appPreferenceLocalDataSource.isConnected()){
            val simpleSummaryList = summaries.map { it.toSimpleSummary() }
            internalReadingStatus.saveReadingStatus(simpleSummaryList)
        }
    }

    /**
     * The whole fetch and save runs on ioDispatcher, so callers may call this from the main
     * thread.
     */
    override suspend fun getThemes() = withContext(ioDispatcher){
        return@withContext try { coroutineScope {
            val response = schoolApi.getThemes()
            // The launch is a child of the coroutineScope, so getThemes returns only after
            // every theme's summaries have gone through saveReadingStatus. Themes are still
            // returned unchanged.
            response.toResultWithCast { schoolThemes ->
                launch {
                    schoolThemes.themes.forEach { theme ->
                        saveReadingStatus(theme.summaries)
                    }
                }
                schoolThemes
            }
        } }catch (e: Exception){
            Result.Error(e)
        }
    }
}

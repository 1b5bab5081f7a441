/*
 * Serves theme LiveData from the local source, while getThemes fetches from the remote source and
 * hands the result to the local source.
 */
package com.prinevia.flier.repository.school

import androidx.lifecycle.LiveData
import com.prinevia.flier.data.billing.source.ThemeSource
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.network2.Result

class SchoolRepositoryImpl(private val schoolRemoteDataSource: ThemeSource,
                           private val schoolLocalDataSource: ThemeSource) :
    SchoolRepository {

    override fun getThemesLiveData(): LiveData<Result<SchoolThemesBase>> {
        return schoolLocalDataSource.getThemeLiveData()
    }

    override suspend fun getThemes(): Result<SchoolThemesBase> {
        val result = schoolRemoteDataSource.getThemes()
        // Every result, Failure or Error included, is passed to saveTheme before it is returned.
        schoolLocalDataSource.saveTheme(result)
        return result
    }
}

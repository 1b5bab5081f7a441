/*
 * Caches school themes in a MutableLiveData that getThemeLiveData exposes read-only. saveTheme
 * accepts new Results and keeps a cached success unless the incoming success has a later updated
 * value. Writes go through postValue, so observers get them on the main thread afterwards, and
 * reading themes.value right after saveTheme may still return the old value.
 */
package com.prinevia.flier.datasource.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prinevia.flier.data.billing.source.ThemeSource
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.LoggerHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolLocalDataSource(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ThemeSource {

    private val themes = MutableLiveData<Result<SchoolThemesBase>>()

    override fun getThemeLiveData(): LiveData<Result<SchoolThemesBase>> {
        return themes
    }

    override suspend fun getThemes(): Result<SchoolThemesBase> {
        TODO("Not yet implemented")
    }

    override suspend fun saveTheme(newValue: Result<SchoolThemesBase>): Unit = withContext(defaultDispatcher) {
        // An empty or non-success cache is replaced by whatever arrives, errors included. Once a
        // success is cached, only a success can replace it, and incoming errors are dropped.
        if (themes.value is Result.Success) {
            val cached = themes.value as Result.Success<SchoolThemesBase>
            if (newValue is Result.Success) {
                LoggerHolder.logger.logVerbose("cached: ${cached.data?.updated}, fetched: ${newValue.data?.updated}")
                // Only replace the cached themes when the fetched ones are newer
                if (cached.data!!.updated < newValue.data!!.updated) {
                    themes.postValue(newValue)
                }
            }
        } else {
            themes.postValue(newValue)
        }

    }
}

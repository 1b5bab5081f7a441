/*
 * Pairs an observable theme Result, returned as LiveData without suspending, with suspending calls
 * that fetch themes and save a Result.
 */
package com.prinevia.flier.data.billing.source

import androidx.lifecycle.LiveData

import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.network2.Result

interface ThemeSource {
    fun getThemeLiveData(): LiveData<Result<SchoolThemesBase>>
    suspend fun saveTheme(result: Result<SchoolThemesBase>)
    suspend fun getThemes(): Result<SchoolThemesBase>
}

/*
 * Exposes school themes both as observable LiveData and as a one-shot suspending fetch.
 */
package com.prinevia.flier.repository.school

import androidx.lifecycle.LiveData
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.network2.Result

interface SchoolRepository {

    fun getThemesLiveData(): LiveData<Result<SchoolThemesBase>>

    suspend fun getThemes(): Result<SchoolThemesBase>
}

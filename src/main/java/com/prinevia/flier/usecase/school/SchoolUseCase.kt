/*
 * Offers school theme data in two ways: as LiveData to observe, or as a one-shot suspend fetch.
 */
package com.prinevia.flier.usecase.school

import androidx.lifecycle.LiveData
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.network2.Result

interface SchoolUseCase {
    //학교 테마 정보
    fun getThemesLiveData(): LiveData<Result<SchoolThemesBase>>
    suspend fun getThemes(): Result<SchoolThemesBase>
}

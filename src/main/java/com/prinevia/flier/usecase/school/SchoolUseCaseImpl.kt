/*
 * Implements SchoolUseCase by forwarding both the LiveData accessor and the suspend fetch to
 * SchoolRepository. Whether the two share a request or a cache is decided by the repository, not
 * by this class.
 */
package com.prinevia.flier.usecase.school

import androidx.lifecycle.LiveData
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.network2.Result
import com.prinevia.flier.repository.school.SchoolRepository

class SchoolUseCaseImpl(private val schoolRepository: SchoolRepository) : SchoolUseCase {

    override fun getThemesLiveData(): LiveData<Result<SchoolThemesBase>> {
        return schoolRepository.getThemesLiveData()
    }

    override suspend fun getThemes(): Result<SchoolThemesBase> {
        return schoolRepository.getThemes()
    }
}

/*
 * Turns the use case's themes stream of Result values into nullable theme data, mirroring each
 * result's state into a separate loading stream, and keeps a user-selected theme. fetchThemes
 * marks loading and starts the use case's fetch in viewModelScope; the outcome arrives only
 * through the use case's LiveData, which is mapped here.
 */
package com.prinevia.flier.viewmodel.school

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prinevia.flier.models.school.SchoolTheme
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.network2.Result
import com.prinevia.flier.usecase.school.SchoolUseCase
import com.prinevia.flier.utils.LiveDataUtils
import kotlinx.coroutines.launch

class SchoolThemesViewModel(private val schoolUseCase: SchoolUseCase) : ViewModel() {

    /**
     * The map runs handleResult lazily, only while getThemes() has an active observer, so loading
     * only tracks results once the themes are observed.
     */
    private val themesData: LiveData<SchoolThemesBase?> =
        Transformations.map(schoolUseCase.getThemesLiveData()) {
            handleResult(it)
        }

    private val loadingSource: MutableLiveData<Result<Boolean>> = MutableLiveData()

    val loading = LiveDataUtils.asLiveData(loadingSource)

    /**
     * Success yields its data and posts Success(true) to loading; every other state yields null
     * and forwards its own fields.
     */
    private fun handleResult(result: Result<SchoolThemesBase>): SchoolThemesBase? {
        return when(result) {
            is Result.Success -> {
                loadingSource.value = Result.Success(true)
                result.data
            }
            is Result.Failure -> {
                loadingSource.value = Result.Failure(result.code, result.errorBody)
                null
            }
            is Result.Error -> {
                loadingSource.value = Result.Error(result.exception)
                null
            }
            is Result.Loading -> {
                loadingSource.value = Result.Loading
                null
            }
        }
    }

    fun getThemes(): LiveData<SchoolThemesBase?> {
        return themesData
    }

    fun fetchThemes() {
        loadingSource.value = Result.Loading
        viewModelScope.launch {
            // The call's return value is unused here.
            schoolUseCase.getThemes()
        }
    }

    fun refresh() {
        fetchThemes()
    }

    private val selectedThemeSource: MutableLiveData<SchoolTheme?> = MutableLiveData()

    val selectedTheme: LiveData<SchoolTheme?> = LiveDataUtils.asLiveData(selectedThemeSource)

    fun selectTheme(item: SchoolTheme) {
        selectedThemeSource.value = item
    }
}

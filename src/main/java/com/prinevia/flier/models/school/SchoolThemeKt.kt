/*
 * Wraps a theme as the initial value of a new MutableLiveData.
 */
@file:JvmName("SchoolThemeKt")

package com.prinevia.flier.models.school

import androidx.lifecycle.MutableLiveData

fun SchoolTheme.toLiveData(): MutableLiveData<SchoolTheme> {
    return MutableLiveData(this)
}

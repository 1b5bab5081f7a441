/*
 * Extension that wraps a themes base in MutableLiveData seeded with this instance.
 */
@file:JvmName("SchoolThemesBaseKt")

package com.prinevia.flier.models.school

import androidx.lifecycle.MutableLiveData

fun SchoolThemesBase.toLiveData(): MutableLiveData<SchoolThemesBase>{
    return MutableLiveData(this)
}

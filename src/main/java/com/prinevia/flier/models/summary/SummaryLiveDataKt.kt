/*
 * Converts a Summary into SummaryLiveData and wraps percent in a new observable holder.
 */
@file:JvmName("SummaryLiveDataKt")

package com.prinevia.flier.models.summary

import androidx.lifecycle.MutableLiveData

/**
 * A null authors becomes an empty list, unlike the one-element Builder default.
 */
fun Summary.toLiveData() = SummaryLiveData(
    rank,
    id,
    title,
    subtitle,
    subpos,
    authors ?: emptyList(),
    publisher ?: Publisher.Builder().build { },
    release ?: "",
    released ?: "",
    free,
    ja,
    en,
    new,
    MutableLiveData(percent),
    image,
    back_image ?: BackImage.Builder().build { },
    voice
)

package com.prinevia.flier.utils

import androidx.lifecycle.LiveData

object LiveDataUtils {
    /**
     * Returns the receiver itself with its static type narrowed to LiveData. No copy or wrapper is
     * made.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun <T : Any> androidx.lifecycle.MutableLiveData<T>.asLiveData(): LiveData<T> = this

    /** The same narrowing, called with the source as its argument. */
    @JvmName("asLiveDataOf")
    fun <T> asLiveData(source: androidx.lifecycle.MutableLiveData<T>): LiveData<T> = source
}

/*
 * Models a request outcome as Success with data, Failure with a status code and error body, Error
 * with an exception, or Loading.
 */
package com.prinevia.flier.network2

import com.prinevia.flier.models.ErrorBody

/**
 * Because T is covariant, the Result<Nothing> cases fit any Result<T>.
 */
sealed class Result<out T: Any?> {

    data class Success<out T: Any?>(val data: T): Result<T>()

    data class Failure(val code: Int, val errorBody: ErrorBody?): Result<Nothing>() {
        val body: ErrorBody? get() = errorBody
    }

    data class Error(val exception: Exception): Result<Nothing>()

    object Loading: Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Failure -> "Failure[code=$code][body=$body]"
            is Error -> "Error[exception=$exception]"
            is Loading -> "Loading"
        }
    }
}

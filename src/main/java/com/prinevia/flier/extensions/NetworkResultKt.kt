/*
 * Turns Retrofit Responses into the app's Result or NetworkResult types. A successful response
 * with a body becomes Success, optionally mapped through a cast function. A successful response
 * with a null body becomes Error wrapping an ApiException. An unsuccessful response has its error
 * body parsed by Gson into ErrorBody and becomes a Failure that carries the HTTP code.
 */
package com.prinevia.flier.extensions

import com.prinevia.flier.exceptions.ApiException
import com.prinevia.flier.models.ErrorBody
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.Logger
import com.google.gson.Gson
import retrofit2.Response

fun <T> Response<T>.getErrorBody(): ErrorBody? {
    val gson = Gson()
    // string() consumes the error stream, so this can run only once per response. A missing error
    // body yields null, and malformed JSON makes Gson throw.
    val type: ErrorBody? = gson.fromJson(this.errorBody()?.string(), ErrorBody::class.java)
    return type
}


fun <T> Response<T>.parseNetworkStateError(): NetworkResult {
    val errorBody: ErrorBody? = getErrorBody()
    Logger.error("errorBody: $errorBody")
    // The parsed body may be null, so callers can rely only on the status code.
    return NetworkResult.NetworkFailure(code(), errorBody)
}

fun <T> Response<T>.parseResultFailure(): Result.Failure {
    val errorBody: ErrorBody? = getErrorBody()

    Logger.error("errorBody: $errorBody")
    return Result.Failure(code(), errorBody)
}

fun <T> Response<T>.toResultSimply():Result<T>{
    return when (isSuccessful) {
        true -> {
            val response = body()
            if (response != null) {
                Result.Success(response)
            } else {
                // For example, a 204 No Content reply is successful but has a null body, so it
                // lands here rather than in Success.
                Result.Error(ApiException("Abnormal response, $this"))
            }
        }
        else -> {
            parseResultFailure()
        }
    }
}

/**
 * cast runs only on a non-null body, and any exception it throws propagates to the caller.
 */
fun <T, R> Response<T>.toResultWithCast(cast: (T) -> R):Result<R>{
    return when (isSuccessful) {
        true -> {
            val response = body()
            if (response != null) {
                val castResponse = cast(response)
                Result.Success(castResponse)
            } else {
                Result.Error(ApiException("Abnormal response, $this"))
            }
        }
        else -> {
            parseResultFailure()
        }
    }
}

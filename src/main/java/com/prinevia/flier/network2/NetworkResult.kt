package com.prinevia.flier.network2

import com.prinevia.flier.models.ErrorBody

/**
 * There is no success case. Failure keeps the response code, and Error keeps the thrown exception.
 */
sealed class NetworkResult {

    object NetworkIdle: NetworkResult()

    object NetworkLoading: NetworkResult()

    data class Failure(val code: Int, val body: ErrorBody?): NetworkResult()

    data class Error(val e: Throwable): NetworkResult()
}

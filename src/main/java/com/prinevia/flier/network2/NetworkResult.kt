package com.prinevia.flier.network2

import com.prinevia.flier.models.ErrorBody

/**
 * There is no success case. NetworkFailure keeps the response code, and NetworkError keeps the
 * thrown exception.
 */
sealed class NetworkResult {

    object NetworkIdle: NetworkResult()

    object NetworkLoading: NetworkResult()

    data class NetworkFailure(val code: Int, val body: ErrorBody?): NetworkResult()

    data class NetworkError(val throwable: Throwable): NetworkResult()
}

package com.prinevia.flier.network2

/**
 * Equality is by value. code and msg are null unless the state comes from error().
 */
data class NetworkState(val status: NetworkStatus, val code: Int? = null, val msg: String? = null) {

    companion object {
        /**
         * Shared instances, because the success and running states carry no data.
         */
        val successState = NetworkState(NetworkStatus.SUCCESS)
        val runningState = NetworkState(NetworkStatus.RUNNING)

        fun error(code: Int?, message: String?): NetworkState {
            return NetworkState(NetworkStatus.FAILED, code, message)
        }
    }
}

/*
 * Three states a network load can be in: running, succeeded, failed.
 */
package com.prinevia.flier.network2

enum class NetworkStatus {
    RUNNING,
    SUCCESS,
    FAILED
}

/*
 * Lets a caller ask synchronously whether an implementation reports itself connected.
 */
package com.prinevia.flier.data.billing.source

interface ConnectionStatus {
    fun isConnected(): Boolean
}

/*
 * Lets a caller ask, without suspending, whether an implementation is ready.
 */
package com.prinevia.flier.data.billing.source

interface Connectable {
    fun isReady(): Boolean
}

/*
 * Lets this name stand for the billing package's ConnectionStatus type.
 */
package com.prinevia.flier.data.source.local

typealias AppPreferenceLocalDataSource = com.prinevia.flier.data.billing.source.ConnectionStatus

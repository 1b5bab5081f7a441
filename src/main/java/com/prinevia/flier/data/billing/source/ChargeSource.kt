/*
 * Declares the charge calls: fetching a purchased token, verifying a receipt for one product id,
 * and restoring. Each one suspends and returns a Result.
 */
package com.prinevia.flier.data.billing.source

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.charge.ReturnChargeGoogle
import com.prinevia.flier.models.charge.ReturnChargeGoogleToken
import com.prinevia.flier.network2.Result

interface ChargeSource {
    suspend fun getPurchasedToken(): Result<ReturnChargeGoogleToken>
    suspend fun verifyReceipt(receipt: String, productId: String): Result<ReturnChargeGoogle>
    suspend fun restore(): Result<ReturnResultOnly>
}

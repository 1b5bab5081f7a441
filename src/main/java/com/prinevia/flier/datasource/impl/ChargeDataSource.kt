/*
 * Provides the ChargeSource implementation for three suspend billing calls: fetching a purchased
 * token, verifying a receipt by purchase token and order id, and restoring purchases. Each is
 * typed to yield a Result, with verification and token lookup using separate Google charge models.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.ChargeSource
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.charge.ReturnChargeGoogle
import com.prinevia.flier.models.charge.ReturnChargeGoogleToken
import com.prinevia.flier.network2.Result

class ChargeDataSource : ChargeSource {
    override suspend fun getPurchasedToken(): Result<ReturnChargeGoogleToken> {
        TODO("Not yet implemented")
    }

    override suspend fun verifyReceipt(
        purchaseToken: String,
        purchaseOrderId: String
    ): Result<ReturnChargeGoogle> {
        TODO("Not yet implemented")
    }

    override suspend fun restore(): Result<ReturnResultOnly> {
        TODO("Not yet implemented")
    }

}

/*
 * Implements ChargeSource for purchases with three calls: fetching the purchased token, restoring,
 * and verifying a signed receipt. Each method switches to ioDispatcher, makes one ChargeApi call,
 * converts the response with toResultSimply and returns any Exception as Result.Error. The methods
 * share no state, so they can run in any order.
 */
package com.prinevia.flier.data.source.remote

import com.prinevia.flier.apis.ChargeApi
import com.prinevia.flier.data.billing.source.ChargeSource
import com.prinevia.flier.extensions.toResultSimply
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.charge.ReturnChargeGoogle
import com.prinevia.flier.models.charge.ReturnChargeGoogleToken
import com.prinevia.flier.network2.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChargeRemoteDataSource(
    private val chargeApi: ChargeApi.ChargeInterface,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChargeSource {

    override suspend fun getPurchasedToken(): Result<ReturnChargeGoogleToken> = withContext(ioDispatcher) {
        try {
            val response = chargeApi.getPurchasedToken()
            response.toResultSimply()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun restore(): Result<ReturnResultOnly> = withContext(ioDispatcher) {
        try {
            val response = chargeApi.restore()
            response.toResultSimply()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * signedData and signature go to chargeApi.verifyReceipt unchanged, and nothing here checks
     * them for emptiness.
     */
    override suspend fun verifyReceipt(signedData: String, signature: String): Result<ReturnChargeGoogle> = withContext(ioDispatcher) {
        try {
            val response = chargeApi.verifyReceipt(signedData, signature)
            response.toResultSimply()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}

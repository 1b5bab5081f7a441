/*
 * Groups user-profile and purchase operations behind one contract: reading user info and stats,
 * storing user info, and the billing calls for the purchased token, upgrade reporting, restore and
 * receipt checks. Every method suspends, and saveUserInfo is the only one that returns no result.
 */
package com.prinevia.flier.repository.chargeuser

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.charge.ReturnChargeGoogle
import com.prinevia.flier.models.charge.ReturnChargeGoogleToken
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.network2.Result

interface ChargeUserRepository {

    /**
     * Takes no credentials, because the implementation supplies them itself.
     */
    suspend fun saveUserInfo(info: ReturnUserInfo, userId: Int?)
    suspend fun getUserMypageStat(): Result<ReturnUserMypageStat>
    suspend fun getUserInfo(): Result<ReturnUserInfo>
    suspend fun getPurchasedToken(): Result<ReturnChargeGoogleToken>
    suspend fun postUserUpgraded(upgraded: Boolean, plan: Int, packageName: String): Result<ReturnResultOnly>
    suspend fun restore(): Result<ReturnResultOnly>
    suspend fun verifyReceipt(receipt: String, signature: String): Result<ReturnChargeGoogle>

}

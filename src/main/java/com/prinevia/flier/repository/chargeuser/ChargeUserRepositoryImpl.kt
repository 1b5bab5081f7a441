/*
 * Implements the combined user and billing contract by routing each call to one source. Saving
 * user info goes to the local user source, while the reads, the upgrade report and the charge
 * calls go to remote sources. The user calls that need credentials read them from PrefsHolder at
 * call time instead of taking them as parameters, so the next call sees any change to the stored
 * credentials. Results are returned unchanged.
 */
package com.prinevia.flier.repository.chargeuser

import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.data.billing.source.ChargeSource
import com.prinevia.flier.data.billing.source.UserSource
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.charge.ReturnChargeGoogle
import com.prinevia.flier.models.charge.ReturnChargeGoogleToken
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.network2.Result

class ChargeUserRepositoryImpl(
    private val chargeRemote: ChargeSource,
    private val chargeLocal: ChargeSource,
    private val userRemote: UserSource,
    private val userLocal: UserSource
) : ChargeUserRepository {

    /**
     * Saves through the local user source with the current credentials, and userId is forwarded
     * even when it is null.
     */
    override suspend fun saveUserInfo(info: ReturnUserInfo, userId: Int?) {
        userLocal.saveUserInfo(credential = PrefsHolder.getCredentials(), info, userId)
    }


    override suspend fun getUserMypageStat(): Result<ReturnUserMypageStat>{
        return userRemote.fetchMypageStat(PrefsHolder.getCredentials())
    }

    override suspend fun getUserInfo(): Result<ReturnUserInfo>{
        return userRemote.fetchUserInfo(PrefsHolder.getCredentials())
    }

    /**
     * The charge calls pass no credentials to the source.
     */
    override suspend fun getPurchasedToken(): Result<ReturnChargeGoogleToken> {
        return chargeRemote.getPurchasedToken()
    }


    /**
     * Unlike the other user calls here, this one passes no credentials to the remote source.
     */
    override suspend fun postUserUpgraded(
        upgraded: Boolean,
        plan: Int,
        packageName: String
    ): Result<ReturnResultOnly> {
        return userRemote.postUserUpgraded(upgraded, plan, packageName)
    }

    override suspend fun restore(): Result<ReturnResultOnly> {
        return chargeRemote.restore()
    }

    override suspend fun verifyReceipt(
        receipt: String,
        signature: String
    ): Result<ReturnChargeGoogle> {
        return chargeRemote.verifyReceipt(receipt, signature)
    }
}

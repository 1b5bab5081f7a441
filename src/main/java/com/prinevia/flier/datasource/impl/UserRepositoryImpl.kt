/*
 * Implements UserSource by combining two injected stores: saveUserInfo writes the profile through
 * UserInfoStorage and then hands the API key and secret to ApiKeyStore. The remaining suspend
 * calls cover registration, fetching user info and stats with credentials, login, provider
 * connection and upgrade reporting, each typed to yield a Result.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.auth.ApiCredentials
import com.prinevia.flier.data.billing.source.UserSource
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.ApiKeyStore

class UserRepositoryImpl (
    private val internalLoginData: ApiKeyStore,
    private val internalUserData: UserInfoStorage
): UserSource{

    override fun saveUserInfo(
        credential: ApiCredentials,
        userInfo: ReturnUserInfo,
        subscribedBookCount: Int?
    ) {
        // Profile storage runs first, then ApiKeyStore receives the same key and secret. If the
        // first call throws, the key store is left unchanged.
        internalUserData.saveUserInfo(credential, userInfo, subscribedBookCount)
        internalLoginData.setApiKeys(credential.key, credential.secret)
    }

    override suspend fun registerUser(
        userId: String,
        password: String,
        token: String,
    ): Result<ReturnUserRegist> {
        TODO("Not yet implemented")
    }

    override suspend fun fetchUserInfo(credential: ApiCredentials): Result<ReturnUserInfo> {
        TODO("Not yet implemented")
    }

    override suspend fun fetchMypageStat(credential: ApiCredentials): Result<ReturnUserMypageStat> {
        TODO("Not yet implemented")
    }

    override suspend fun loginUser(credential: String, token: String): Result<ReturnUserLogin> {
        TODO("Not yet implemented")
    }

    override suspend fun connectUser(
        user_id: String,
        provider: String,
        provider_id: String
    ): Result<ReturnUserConnect> {
        TODO("Not yet implemented")
    }

    /**
     * Reports an upgrade outcome with a success flag, the target plan id and the receipt string.
     */
    override suspend fun postUserUpgraded(
        result: Boolean,
        plan_id: Int,
        receipts: String
    ): Result<ReturnResultOnly> {
        TODO("Not yet implemented")
    }
}

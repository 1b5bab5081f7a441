/*
 * Implements the account contract by forwarding each call, with its arguments unchanged, to a user
 * source. cacheUserInfo writes to the local source synchronously. Every other method suspends,
 * calls the remote source, and returns its result as it is.
 */
package com.prinevia.flier.repository.user

import com.prinevia.flier.credentials.UserCredentials
import com.prinevia.flier.data.billing.source.UserSource
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.network2.Result

class UserRepositoryImpl(
    private val userRemote: UserSource,
    private var userLocal: UserSource
) : UserRepository {

    /**
     * Runs on the caller's thread, so any blocking inside the local save also blocks the caller.
     */
    override fun cacheUserInfo(
        credential: UserCredentials,
        userInfo: ReturnUserInfo,
        userId: Int?
    ) {
        userLocal.saveUserInfo(credential, userInfo, userId)
    }


    override suspend fun registerUser(
        id: String,
        password: String,
        nickname: String
    ): Result<ReturnUserRegist> {
        return userRemote.registerUser(id, password, nickname)
    }

    /**
     * The credentials come from the caller and not from a shared store, so the caller decides
     * whose data is read.
     */
    override suspend fun getUserInfo(credential: UserCredentials): Result<ReturnUserInfo> {
        return userRemote.fetchUserInfo(credential)
    }

    override suspend fun getUserMypageStat(credential: UserCredentials): Result<ReturnUserMypageStat> {
        return userRemote.fetchMypageStat(credential)
    }

    override suspend fun login(id: String, password: String): Result<ReturnUserLogin> {
        return userRemote.loginUser(id, password)
    }

    override suspend fun connectUser(
        id: String,
        password: String,
        token: String
    ): Result<ReturnUserConnect> {
        return userRemote.connectUser(id, password, token)
    }


}

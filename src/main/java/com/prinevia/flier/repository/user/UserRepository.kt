/*
 * Declares the account operations: registration, login, linking an id and password to a token,
 * reading user info and stats, and caching user info. Callers pass credentials explicitly for the
 * info and stats reads, as well as for caching.
 */
package com.prinevia.flier.repository.user

import com.prinevia.flier.credentials.UserCredentials
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.network2.Result

interface UserRepository {
    /**
     * This is the only member that does not suspend, so it can be called outside a coroutine.
     */
    fun cacheUserInfo(
        credential: UserCredentials,
        userInfo: ReturnUserInfo,
        userId: Int?
    )

    suspend fun registerUser(
        id: String,
        password: String,
        nickname: String
    ): Result<ReturnUserRegist>

    suspend fun getUserInfo(credential: UserCredentials): Result<ReturnUserInfo>

    suspend fun getUserMypageStat(credential: UserCredentials): Result<ReturnUserMypageStat>

    suspend fun login(id: String, password: String): Result<ReturnUserLogin>

    suspend fun connectUser(
        id: String,
        password: String,
        token: String
    ): Result<ReturnUserConnect>
}

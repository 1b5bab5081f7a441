/*
 * Implements UserSource by calling the remote login and user APIs and wrapping each outcome in a
 * Result. Every suspend method moves onto ioDispatcher, makes one API call and converts the
 * response. Any exception thrown by that call or conversion is returned as Result.Error instead of
 * being thrown to the caller. Five methods use loginApi with ResponseParser.parse;
 * postUserUpgraded uses userApi with toResultSimply.
 */
package com.prinevia.flier.data.source.remote

import com.prinevia.flier.apis.LoginApi
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.auth.ApiCredentials
import com.prinevia.flier.data.billing.source.UserSource
import com.prinevia.flier.extensions.toResultSimply
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.network2.ResponseParser
import com.prinevia.flier.network2.Result
import com.prinevia.flier.params.toParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO, so callers such as tests can inject a different one
 * without changing the methods.
 */
class UserRemoteDataSource(
    private val userApi: UserApi.UserInterface,
    private val loginApi: LoginApi.LoginInterface,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : UserSource {

    override fun saveUserInfo(
        credential: ApiCredentials,
        userInfo: ReturnUserInfo,
        integer: Int?
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun registerUser(
        email: String,
        password: String,
        name: String
    ): Result<ReturnUserRegist> = withContext(ioDispatcher) {
        // The try sits inside withContext, so a failure on the IO dispatcher comes back to the
        // caller's context as an ordinary Result.Error value.
        try {
            val response = loginApi.postUserRegist(email, password, name)
            ResponseParser.parse(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun fetchUserInfo(credential: ApiCredentials): Result<ReturnUserInfo> =
        withContext(ioDispatcher) {
            try {
                // The credential becomes request params before the call, so a failure in toParams
                // is also caught and returned as Result.Error.
                val params = toParams(credential)
                val response = loginApi.getUserInfo(params)
                ResponseParser.parse(response)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    /**
     * This uses a block body with return, but it behaves the same as the expression-bodied methods
     * around it.
     */
    override suspend fun fetchMypageStat(credential: ApiCredentials): Result<ReturnUserMypageStat> {
        return withContext(ioDispatcher) {
            try {
                val params = toParams(credential)
                val response = loginApi.getUserMyPageStat(params)
                ResponseParser.parse(response)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun loginUser(email: String, password: String): Result<ReturnUserLogin> =
        withContext(ioDispatcher) {
            try {
                val response = loginApi.postUserLogin(email, password)
                ResponseParser.parse(response)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    override suspend fun connectUser(
        accessToken: String,
        provider: String,
        extra: String
    ): Result<ReturnUserConnect> = withContext(ioDispatcher) {
        try {
            val response = loginApi.postUserConnect(accessToken, provider, extra)
            ResponseParser.parse(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun postUserUpgraded(
        upgraded: Boolean,
        upgradeType: Int,
        accessToken: String
    ): Result<ReturnResultOnly> = withContext(ioDispatcher) {
        try{
            val response = userApi.postUserUpgraded(upgraded, upgradeType, accessToken)
            // This converts the response with toResultSimply rather than ResponseParser.parse, so
            // its success and error mapping follows that extension.
            response.toResultSimply()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

}

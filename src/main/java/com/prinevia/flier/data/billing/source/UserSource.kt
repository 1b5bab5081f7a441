/*
 * Declares the user account calls. Login, connect and register take an email and password, and the
 * last two also take a name. fetchUserInfo and fetchMypageStat take ApiCredentials, and
 * postUserUpgraded sends an upgrade flag with an integer mid and a token. Each network call
 * suspends and wraps its reply in Result, while saveUserInfo returns Unit.
 */
package com.prinevia.flier.data.billing.source

import com.prinevia.flier.auth.ApiCredentials
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.network2.Result

/**
 * saveUserInfo is synchronous; only its count argument may be null.
 */
interface UserSource {
    /**
     * The nullable parameter is userId; credential and userInfo must be non-null.
     */
    fun saveUserInfo(credential: ApiCredentials, userInfo: ReturnUserInfo, userId: Int?)
    suspend fun loginUser(email: String, password: String): Result<ReturnUserLogin>
    suspend fun connectUser(email: String, password: String, name: String): Result<ReturnUserConnect>
    suspend fun registerUser(email: String, password: String, name: String): Result<ReturnUserRegist>
    suspend fun fetchUserInfo(userInfo: ApiCredentials): Result<ReturnUserInfo>
    suspend fun postUserUpgraded(upgraded: Boolean, mid: Int, token: String): Result<ReturnResultOnly>
    suspend fun fetchMypageStat(credentials: ApiCredentials): Result<ReturnUserMypageStat>
}

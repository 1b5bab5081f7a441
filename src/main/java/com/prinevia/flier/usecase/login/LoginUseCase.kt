/*
 * Declares the account operations a login flow calls: registration, email login, linking an
 * external account, fetching user info and my-page stats for a credential, and saving user info.
 * Every call except saveUserInfo suspends and returns a Result, so callers must check each
 * outcome.
 */
package com.prinevia.flier.usecase.login

import com.prinevia.flier.credentials.UserCredentials
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.network2.Result

interface LoginUseCase {

    /**
     * A plain synchronous call with no result; regDay may be null.
     */
    fun saveUserInfo(credential: UserCredentials,
                             userInfo: ReturnUserInfo,
                             regDay: Int?)

    suspend fun register(email:String, password:String, beforeSrpId:String): Result<ReturnUserRegist>

    suspend fun getUserInfo(credential: UserCredentials): Result<ReturnUserInfo>

    suspend fun getMypageStat(credential: UserCredentials): Result<ReturnUserMypageStat>

    suspend fun login(email: String, password: String): Result<ReturnUserLogin>

    suspend fun connectAccount(provider: String, extIdClass: String, extIdValue: String): Result<ReturnUserConnect>

}
